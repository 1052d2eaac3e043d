/**
 * Holds one helper that prints a line of text to System.out.
 */
public class StringPrinter {
	/** Writes a script's text to standard output. */
	public static void printString(String text, int dummy) {
		System.out.println(text);
	}
}
