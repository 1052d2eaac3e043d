/**
 * The alignment used for vertical placement of the game frame.
 */
public class AlignmentConfig {
	/**
	 * Static, so one alignment applies client-wide; null until something assigns it.
	 */
	static HorizontalAlignment verticalAlignment;
}
