/**
 * The right-click menu's reset, and client-wide services set once at start-up.
 */
public class ContextMenu {
	/** What the launcher offers (native libraries); set by the client at start-up. */
	static SharedInterface sharedInterface;
	/** The update-server connection the file cache is fed from. */
	static AbstractRequestQueue updateClient;
	static Service service;
	// What the loaded menu object is and what sets it the code does not show.
	static Object menu;
	static MapFlagSet soundSystem;
	/** What console commands 24 and 6 show and hide. */
	public interface ConsoleMenu {
		void showMenu(int unused);
		void hideMenu(int unused);
	}
	// What this menu is and where it is set the code does not show; until set, commands 24 and 6 do nothing.
	static ConsoleMenu menuHandler = new ConsoleMenu() {
		// The bodies are empty, so commands 24 and 6 can call this before a real handler is set,
		// without a null check.
		public void showMenu(int unused) {}
		public void hideMenu(int unused) {}
	};

	/** Drops the menu rows and any row waiting to be dispatched. */
	static void reset(byte unused) {
		// The list and its count are cleared together so they keep agreeing.
		CameraState.menuList.clear();
		CameraState.menuCount = 0;
		// The second, third and pending rows are dropped too, so nothing from the old menu can
		// still be dispatched.
		MenuSecondEntry.secondEntry = null;
		MenuThirdEntry.thirdEntry = null;
		PendingMenuState.pendingEntry = null;
	}

	/**
	 * Throws before popping, so the stack is as the caller left it.
	 */
	static final void handleOpcode163(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 163 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Throws at once, with the stack untouched.
	 */
	static final void handleOpcode335(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 335 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Throws before the stack pointer moves.
	 */
	static final void handleOpcode680(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 680 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Throws immediately, with no value pushed.
	 */
	static final void handleOpcode808(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 808 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
