/**
 * The scene's base x coordinate, in the scrambled form its callers read.
 */
public class ClockTick {
	/**
	 * Static, zero until set; readers must unscramble it before use.
	 */
	public static int baseX;
}
