/**
 * The right-click menu's reset, and client-wide services set once at start-up.
 */
public class ContextMenu {
	/** What the launcher offers (native libraries); set by the client at start-up. */
	static SharedInterface sharedInterface;
	/** The update-server connection the file cache is fed from. */
	static AbstractRequestQueue updateClient;
	static Service service;
	static MapFlagSet soundSystem;

	/** Drops the menu rows and any row waiting to be dispatched. */
	static void reset(byte unused) {
		Menus.entries.clearAll();
		MenuSecondEntry.secondEntry = null;
		MenuThirdEntry.thirdEntry = null;
		PendingMenuState.pendingEntry = null;
	}
}
