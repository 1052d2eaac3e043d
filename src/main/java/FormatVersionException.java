/**
 * Thrown when a decoded block carries a format version other than the one its reader accepts.
 */
public class FormatVersionException extends Exception {
	public final int foundVersion;
	public final int expectedVersion;

	public FormatVersionException(Object source, int foundVersion, int expectedVersion) {
		// The message is the source's class name followed by the found and the expected version.
		// For example, found 3 and expected 2 end the message with " 3 2". A null source throws
		// NullPointerException here.
		super(source.getClass().getName() + " " + foundVersion + " " + expectedVersion);
		this.foundVersion = foundVersion;
		this.expectedVersion = expectedVersion;
	}
}
