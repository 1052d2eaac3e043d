/**
 * A counter the screen layout compares entries against.
 */
public class ScreenMetrics {
	/**
	 * One static value shared by every caller; zero until first written.
	 */
	public static int sharedCounter;
}
