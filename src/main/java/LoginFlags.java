/**
 * Whether a server-ordered reset keeps the session and reconnects.
 */
public class LoginFlags {
	/**
	 * False by default, so a reset keeps no session until this is set.
	 */
	static boolean keepSession;
}
