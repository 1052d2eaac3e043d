/**
 * Holds one static int that is set from outside this class.
 */
public class TooltipOffset {
	/** Stored scaled; written by DisplayModeSetter and not read back. */
	static int unusedB;
}
