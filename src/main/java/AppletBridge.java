import java.applet.Applet;

import netscape.javascript.JSObject;

/**
 * Calls script functions of the page that holds the applet. Outside a browser there is no page,
 * and the call throws for the caller to catch.
 */
public class AppletBridge {

	public static Object callPageFunction(Applet applet, String function, int dummy) throws Throwable {
		return JSObject.getWindow(applet).call(function, (Object[]) null);
	}

	public static Object callAppletMethod(Applet applet, String function, Object[] args, int dummy) throws Throwable {
		return JSObject.getWindow(applet).call(function, args);
	}

	/** Runs a line of script in the page, such as setting a cookie. */
	public static Object eval(Applet applet, String script, int dummy) throws Throwable {
		return JSObject.getWindow(applet).eval(script);
	}
}
