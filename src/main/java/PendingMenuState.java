/**
 * Holds one static menu-entry slot that any code can read or replace; it starts as null.
 */
public class PendingMenuState {
	/** The row chosen while the menu waits to be dispatched. */
	static MenuEntry pendingEntry;
}
