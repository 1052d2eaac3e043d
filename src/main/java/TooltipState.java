/**
 * Holds one static flag, false by default until the sprites load.
 */
public class TooltipState {
	/** Set once the custom tooltip sprites are loaded and in use. */
	static boolean customTooltip;
}
