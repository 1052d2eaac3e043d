/**
 * Holds a single public static int, which is zero until something assigns it.
 */
public class SharedCountHolder {
	/** Stored scrambled: read sharedCount * -259244607. */
	public static int sharedCount;
}
