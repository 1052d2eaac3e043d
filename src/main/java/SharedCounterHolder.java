/**
 * Holds one public static int; it is zero until set, and zero reads as zero.
 */
public class SharedCounterHolder {
	/** The id of the font used for menus, stored scrambled: read sharedCounter * 354715855. */
	public static int sharedCounter;
}
