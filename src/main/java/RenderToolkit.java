/**
 * The toolkit as the placed-loc entities name it: a renderer, asked whether it batches sprites
 * and which of a model's flags it would still have to build.
 */
public abstract class RenderToolkit extends Renderer {
	RenderToolkit(TextureProvider provider) {
		super(provider);
	}

	/**
	 * Answers through Renderer.supportsSprites, which is true unless a subclass overrides it.
	 */
	boolean supportsSpriteBatch() {
		return supportsSprites();
	}

	/**
	 * maskFlags keeps the bits set in both: 0b1011 with mask 0b0110 gives 0b0010.
	 */
	int getCullState(int current, int mask) {
		return maskFlags(current, mask);
	}
}
