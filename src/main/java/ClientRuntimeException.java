/*
 * Extends RuntimeException without adding any behaviour; its statics are shared context, not
 * per-exception data, so every instance sees the same values.
 */
import java.applet.Applet;

/**
 * What the client's error reports carry besides the error: the applet whose code base they are
 * sent to, the client's version and the user the report is about.
 */
public class ClientRuntimeException extends RuntimeException {
	public static Applet applet;
	public static int clientVersion;
	public static String username;
	public static long userId;
	public static int subMenuWidth;
}
