/**
 * Runs a chosen menu row, under the name the menu click handler calls it by.
 */
public class MenuActions {
	static void dispatchPendingAction(MenuEntry entry, int mouseX, int mouseY, int dummy) {
		// Passes all four arguments unchanged to ObjectDefinition4.handleMenuAction; no checks
		// happen here.
		ObjectDefinition4.handleMenuAction(entry, mouseX, mouseY, dummy);
	}
}
