/**
 * The operating system's name in lower case ("windows 10", "linux", "mac os x"), set at start-up.
 */
public class OsInfo {
	/**
	 * Null until start-up assigns it, so String calls made before then throw.
	 */
	public static String osNameLower;
}
