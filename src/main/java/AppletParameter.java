/**
 * A parameter the page hands the applet, by name.
 */
public class AppletParameter {
	static AppletParameter cookiePrefix = new AppletParameter("cookieprefix");
	static AppletParameter cookieHost = new AppletParameter("cookiehost");
	String name;

	/**
	 * Package-private, so parameters are made only inside this package, as the two shared ones
	 * are.
	 */
	AppletParameter(String name) {
		this.name = name;
	}
}
