// Two unrelated roles meet under this name: StaticObject's model decoder (the twin of
// ComponentDecoderB, but nothing builds a StaticObject; the code shows none of its bodies) and
// ObjectCache2's font decoder (client.graphics, built in client.initGame): a font's glyph sprites
// and metrics become a font of the current toolkit.
public class ObjectDecoder {
	ObjectDecoder() {
	}
	/**
	 * Takes every argument but stores none, so the fields below keep their defaults of 0 and null.
	 */
	public ObjectDecoder(Renderer renderer, ObjectLoader loader, ObjectDefinition definition, int objectType, int objectVariant, int priorityValue, int slotIndex, StaticObject owner, boolean special, int sequenceId) {
	}
	/**
	 * Returns 0 and leaves the renderer, model and transform untouched.
	 */
	public int applyEffect(Renderer renderer, Model model, Transform2 transform, int minX, int maxX, int minZ, int maxZ, boolean flag, int dummy) {
		return 0;
	}
	public void clearPose(Renderer renderer, byte dummy) {
	}
	public Object decode(byte[] glyphData, RenderContext metrics, boolean antialiased, byte unused) {
		// Glyph bytes become indexed sprites first. The font is built on whatever UrlCodec.toolkit
		// holds at call time, so that toolkit must be set before decoding.
		return UrlCodec.toolkit.createFont(metrics, SpriteLoader.decodeIndexed(glyphData), antialiased);
	}
	/**
	 * Like modelHeight and isAnimatableAlt, this returns a constant and reads no field.
	 */
	public int getNegatedHeight(int dummy) {
		return 0;
	}
	public boolean isAnimatableAlt(byte dummy) {
		return false;
	}
	public int modelHeight(int dummy) {
		return 0;
	}
	/**
	 * Always returns null, so no caller ever gets a model through this class.
	 */
	public Model resolveModel(Renderer renderer, int flags, boolean overlayOnly, boolean drawOverlay, byte dummy) {
		return null;
	}
	public void resolveModelFlaggedA(Renderer renderer, int dummy) {
	}
	public void setAppearance(ObjectUpdate update, byte dummy) {
	}
	/**
	 * attachedEffect and the three ints below are assigned nowhere in this class.
	 */
	public EffectGroup attachedEffect;
	public int definitionId;
	public int type;
	public int variant;
}
