/**
 * Holds the user home path as one shared static string, initially null.
 */
public class ClientPaths {
	public static String userHome;
}
