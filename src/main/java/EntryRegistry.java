/**
 * The registered pending entries (one per key, see HostNameLookup.insertOrMerge), and the
 * helper that adds a menu row.
 */
public class EntryRegistry {
	static LinkedQueue entries = new LinkedQueue();

	/** Adds the built menu row to CameraState.menuList and counts it in menuCount. */
	static void registerNamedEntry(MenuEntry request, int dummy) {
		CameraState.menuList.addLast(request, (byte) 0);
		// menuCount must change with every append, because openMenuAt sizes the menu from
		// menuCount and not from the list.
		CameraState.menuCount += -514534117;
	}
}
