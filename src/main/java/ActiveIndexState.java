/**
 * Index of the instance being set up.
 */
public class ActiveIndexState {
	/**
	 * Static, so the whole client shares one counter.
	 */
	static int instanceCounter;
}
