/**
 * Holds one static int that bounds the tooltip's height from below.
 */
public class TooltipSize {
	/** Smallest tooltip height; stored scaled. */
	static int minHeight;
}
