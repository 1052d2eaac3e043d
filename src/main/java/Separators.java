/**
 * One shared string, a comma, kept in a static field that is not final.
 */
public class Separators {
	/** Between the packet opcodes listed in a packet error report. */
	static String separator = ",";
}
