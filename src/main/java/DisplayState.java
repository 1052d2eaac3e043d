/**
 * Whether the screen offers full-screen display modes.
 */
public class DisplayState {
	public static boolean available;
}
