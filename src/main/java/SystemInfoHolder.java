/**
 * Keeps the one SystemInfo where any code can reach it.
 */
public class SystemInfoHolder {
	/** What is known of the machine, read once at start-up. */
	public static SystemInfo systemInfo;
}
