/**
 * Counters kept while music files are opened and repeated.
 */
public class FileOpener {
	/**
	 * A shared static counter; nothing in this class changes it.
	 */
	static int repeatCount;
	/** The entry's file as read: no code reads its fields, so the layout is not shown. */
	byte[] data;

	/** Keeps the file's bytes; the code doesn't show the fields they hold. */
	void decode(RSByteBuffer buffer, int dummy) {
		// Keeps the buffer's own data array, not a copy, and ignores the read position, so later
		// writes to that array show here.
		this.data = buffer.data;
	}

	static final void handleOpcode37(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 37 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
