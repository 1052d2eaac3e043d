/**
 * Prints an error report to standard output with an Error: prefix, after passing the text through
 * StringNode.replaceAllSubstrings with %0a and a newline.
 */
public class ErrorLog {
	/** Writes an error report line to standard output. */
	public static void logError(String error, byte dummy) {
		System.out.println("Error: " + StringNode.replaceAllSubstrings(error, "%0a", "\n", 0));
	}
}
