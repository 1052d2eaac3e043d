/**
 * A store the world-map reset (CacheableNode.resetGameState) shrinks back to 64 entries, after the
 * map's other caches. The code shows nothing that fills it or what it holds, so it holds nothing
 * and the resize has no effect.
 */
public class SceneClipState {
	/**
	 * One shared instance, created when the class loads.
	 */
	static SceneClipState clipper = new SceneClipState();

	/**
	 * Empty body: size and dummy are ignored, so a call leaves nothing changed.
	 */
	void flush(int size, short dummy) {
	}
}
