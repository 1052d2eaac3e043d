/**
 * Also holds the display name of the player whose update is being read, for error reports.
 */
public class WrappedRuntimeException extends RuntimeException {
	/**
	 * Static, so every instance and thread shares one name.
	 */
	public static String playerName;
}
