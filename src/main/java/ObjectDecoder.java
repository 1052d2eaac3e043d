// Two unrelated roles meet under this name: StaticObject's model decoder (the twin of
// ComponentDecoderB, but nothing builds a StaticObject; the code shows none of its bodies) and
// ObjectCache2's font decoder (client.graphics, built in client.initGame): a font's glyph sprites
// and metrics become a font of the current toolkit.
public class ObjectDecoder {
	ObjectDecoder() {
	}
	public ObjectDecoder(Renderer arg0, ObjectLoader arg1, ObjectDefinition arg2, int arg3, int arg4, int arg5, int arg6, StaticObject arg7, boolean arg8, int arg9) {
	}
	public int applyEffect(Renderer arg0, Model arg1, Transform2 arg2, int arg3, int arg4, int arg5, int arg6, boolean arg7, int arg8) {
		return 0;
	}
	public void clearPose(Renderer arg0, byte arg1) {
	}
	public Object decode(byte[] glyphData, RenderContext metrics, boolean antialiased, byte unused) {
		return UrlCodec.toolkit.createFont(metrics, SpriteLoader.decodeIndexed(glyphData), antialiased);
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
