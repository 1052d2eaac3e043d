/**
 * Whether the entities' tracking entries (client.entries) are kept up to date.
 */
public class TrackingFlags {
	/**
	 * False by default, so tracking entries are not kept up to date until this is set.
	 */
	public static boolean enabled;
}
