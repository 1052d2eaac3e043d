/**
 * Whether the screen offers full-screen display modes.
 */
public class DisplayState {
	/**
	 * Public and static; false until assigned, since nothing in this class sets it.
	 */
	public static boolean available;

	/** Called after an interface is closed; the code doesn't show what it refreshes, so it does nothing. */
	public static void refresh(int dummy) {
	}
}
