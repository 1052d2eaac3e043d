/**
 * The height of the client's canvas, in the scrambled form its callers read.
 */
public class ScreenSize {
	/**
	 * Zero until the canvas is sized; undo the scaling before using it as pixels.
	 */
	public static int canvasHeight;
}
