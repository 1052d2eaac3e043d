/**
 * The Java vendor, read once at start-up.
 */
public class SystemInfo {
	public static String javaVendor;
}
