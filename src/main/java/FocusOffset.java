/**
 * How high above the ground the camera's focus is.
 */
public class FocusOffset {
	/**
	 * A shared int, 0 until set; nothing here updates it.
	 */
	public static int sharedIndex;
}
