/**
 * Passes sprite loads straight through to ShortNode.loadCachedModel, adding nothing of its own.
 */
public class CachedSprites {
	/** The cached sprite id, as ShortNode.loadCachedModel loads it. */
	static AbstractCanvas loadCachedModel(Renderer renderer, int id, int dummy) {
		return ShortNode.loadCachedModel(renderer, id, dummy);
	}
}
