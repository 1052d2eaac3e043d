/*
 * Reaches the page's script window through reflection on JSObject.getWindow, then calls a function
 * or evaluates script in it. Each method builds the window afresh and lets any failure of the
 * lookup or the call propagate as a Throwable.
 */
import java.applet.Applet;

import netscape.javascript.JSObject;

/**
 * Calls script functions of the page that holds the applet. Outside a browser there is no page
 * (the Java plug-in that gave an applet its page window is gone), so the call throws for the
 * caller to catch.
 */
public class AppletBridge {

	/** The page window the applet sits in, as the Java plug-in offered it. */
	static JSObject pageWindow(Applet applet) throws Throwable {
		// getWindow is static, so invoke gets null as its target object.
		return (JSObject) JSObject.class.getMethod("getWindow", Applet.class).invoke(null, applet);
	}

	public static Object callPageFunction(Applet applet, String function, int dummy) throws Throwable {
		// The cast passes null as the whole argument array rather than as one null argument.
		return pageWindow(applet).call(function, (Object[]) null);
	}

	public static Object callAppletMethod(Applet applet, String function, Object[] args, int dummy) throws Throwable {
		// Unlike callPageFunction, the caller's arguments are passed on unchanged.
		return pageWindow(applet).call(function, args);
	}

	/** Runs a line of script in the page, such as setting a cookie. */
	public static Object eval(Applet applet, String script, int dummy) throws Throwable {
		return pageWindow(applet).eval(script);
	}
}
