/**
 * Something held on a scene tile that advances once per client tick (an animated loc).
 */
public interface Tickable {
	/**
	 * Called once per client tick; implementations decide what a step changes.
	 */
	void tick(int dummy);
}
