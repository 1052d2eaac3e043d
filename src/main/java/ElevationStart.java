/**
 * One shared static int; this class neither sets nor reads it.
 */
public class ElevationStart {
	public static int value;
}
