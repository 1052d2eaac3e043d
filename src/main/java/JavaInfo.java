/**
 * The running Java version, as GameShell reads it at start-up.
 */
public class JavaInfo {
	/**
	 * Null until assigned; nothing in this class sets it.
	 */
	public static String javaVersion;
}
