/*
 * Flattens a throwable's printed stack trace into one line joined with '|'. A WrappedException
 * adds its message as a prefix, and when it has a cause, the cause is printed instead of the
 * wrapper.
 */
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns a throwable into one line for an error report.
 */
public class ThrowableFormatter {
	/**
	 * The throwable (and its wrapped cause for a WrappedException) as its first trace line, then
	 * each stack frame, joined with '|'.
	 */
	public static String format(Throwable throwable, int dummy) {
		String prefix = "";
		if (throwable instanceof WrappedException) {
			WrappedException wrapped = (WrappedException) throwable;
			prefix = wrapped.getMessage() + " | ";
			if (wrapped.getCause() != null) {
				throwable = wrapped.getCause();
			}
		}
		StringWriter text = new StringWriter();
		throwable.printStackTrace(new PrintWriter(text));
		StringBuilder line = new StringBuilder(prefix);
		// Splitting on \r\n or \n gives the same result for either line ending.
		String[] lines = text.toString().split("\r?\n");
		for (int index = 0; index < lines.length; index++) {
			String trimmed = lines[index].trim();
			// "at A.b(A.java:3)" becomes "A.b(A.java:3)", and blank lines are then skipped.
			if (trimmed.startsWith("at ")) {
				trimmed = trimmed.substring(3);
			}
			if (trimmed.isEmpty()) {
				continue;
			}
			if (index > 0) {
				line.append('|');
			}
			line.append(trimmed);
		}
		return line.toString();
	}
}
