/**
 * Login progress as the login screen shows it: AppFlags.loginState (-1 while no login is under
 * way; read with -1563181739).
 */
public class UiManager {

	static void setLoginState(int state, int dummy) {
		AppFlags.loginState = state * -1311877123;
	}
}
