/**
 * Whether a login may be started: on the login screen, with no login exchange under way.
 */
public class LoginAvailability {
	static boolean isReady(short dummy) {
		// Unscrambles gameState with its key and compares it to 10; both conditions must hold.
		return 1342406391 * client.gameState == 10 && !LoginManager2.isLoginInProgress();
	}
}
