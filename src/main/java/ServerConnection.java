/**
 * Holds the zoom tier MobSyncManager gives level 2 at a screen scale of 8 or more.
 */
public class ServerConnection {
	/**
	 * One shared tier object; null until something assigns it.
	 */
	static ZoomTier xxxLargeZoom;
}
