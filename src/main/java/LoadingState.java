/**
 * What the loading box waits on: ConfigCache hides the box once nothing remains.
 */
public class LoadingState {
	/**
	 * One shared instance made with the class; remaining starts at 0.
	 */
	static LoadingState tracker = new LoadingState();

	// What is counted and who counts it the code does not show; nothing is counted.
	int remaining;

	int getRemaining(short unused) {
		// The short argument is not read.
		return remaining;
	}
}
