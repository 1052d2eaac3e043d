// Two unrelated roles meet under this name: StaticObject's model decoder (the twin of
// ComponentDecoderB, but nothing builds a StaticObject) and ObjectCache2's asset decoder
// (client.fontProvider, which nothing assigns). The code shows the body of neither.
public class ObjectDecoder {
	public ObjectDecoder(Renderer arg0, ObjectLoader arg1, ObjectDefinition arg2, int arg3, int arg4, int arg5, int arg6, StaticObject arg7, boolean arg8, int arg9) {
	}
	public int applyEffect(Renderer arg0, Model arg1, Transform2 arg2, int arg3, int arg4, int arg5, int arg6, boolean arg7, int arg8) {
		return 0;
	}
	public void clearPose(Renderer arg0, byte arg1) {
	}
	public int decode(byte[] arg0, RenderContext arg1, boolean arg2, byte arg3) {
		return 0;
	}
	public int getNegatedHeight(int arg0) {
		return 0;
	}
	public boolean isAnimatableAlt(byte arg0) {
		return false;
	}
	public int modelHeight(int arg0) {
		return 0;
	}
	public Model resolveModel(Renderer arg0, int arg1, boolean arg2, boolean arg3, byte arg4) {
		return null;
	}
	public void resolveModelFlaggedA(Renderer arg0, int arg1) {
	}
	public void setAppearance(ObjectUpdate arg0, byte arg1) {
	}
	public EffectGroup attachedEffect;
	public int definitionId;
	public int type;
	public int variant;
}
