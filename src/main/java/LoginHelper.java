/**
 * A status of the login exchange; IDLE is the one when no login is under way. The class also holds
 * the head-icon and login-screen sprite sets the client has loaded.
 */
public class LoginHelper {
	/**
	 * The one shared instance, id 0, that resetLogin puts back into StatusHolder.loginStatus.
	 */
	static final LoginHelper IDLE = new LoginHelper(0);

	static AbstractCanvas[] overlaySprites;
	static AbstractCanvas[] loginCanvases;
	static AbstractCanvas[] loginExtraCanvases;

	/**
	 * A plain, unscrambled id given at construction.
	 */
	int id;

	LoginHelper(int id) {
		this.id = id;
	}

	/** Abandons the login under way: the status goes back to IDLE. */
	static void resetLogin(byte dummy) {
		StatusHolder.loginStatus = IDLE;
	}

	/** Starts a login to the game with these credentials; false when they are refused at once. */
	static boolean worldLogin(String username, String password, byte unused) {
		// Passes both flags as false and -1L as the last value; the byte argument is never read.
		return MultiStateSetting.setLoginCredentials(false, false, username, password, -1L);
	}

	/**
	 * Whether a menu action is one of the use-on-target actions, the set ScrollingSpriteClock's
	 * processMenuClick also keeps apart; such entries sort ahead of the others.
	 */
	static boolean checkGroup(int action, int dummy) {
		// Exactly seven action codes count: 2, 8, 15, 16, 17, 58 and 59; any other value,
		// negatives included, gives false.
		return action == 59 || action == 2 || action == 8 || action == 17 || action == 15 || action == 16 || action == 58;
	}
}
