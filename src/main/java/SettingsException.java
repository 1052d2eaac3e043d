/**
 * An exception with no members of its own except a shared static ClientSettings.
 */
public class SettingsException extends Exception {
	public static ClientSettings settings;
}
