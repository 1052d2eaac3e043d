/**
 * The stage the login exchange is at; null when no login is under way.
 */
public class LoginStageHolder {
	/**
	 * Static, so the client tracks just one login stage at a time.
	 */
	static LoginStage loginStage;
}
