/**
 * Login progress as the login screen shows it: AppFlags.loginState (-1 while no login is under
 * way; read with -1563181739).
 */
public class UiManager {
	// The code shows nothing read from the ui archive at start-up; it is only kept.
	static ArchiveCache archive;

	static void init(ArchiveCache uiArchive, byte dummy) {
		// Replaces any archive stored by an earlier call.
		archive = uiArchive;
	}

	static void setLoginState(int state, int dummy) {
		// -1 means that no login is under way.
		AppFlags.loginState = state * -1311877123;
	}

	/**
	 * Both handlers throw for every input, so a script that reaches either op stops there.
	 */
	static final void handleOpcode32(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 32 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode748(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 748 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
