/**
 * A member of a channel list: name, rank (type, -1 for a plain member) and a value stored
 * scrambled: read it as value * -1710863961.
 */
public class ChannelMember {
	public String name;
	public byte type;
	public int value;
	/** The config file this entry was loaded from: no code reads its fields, so the layout is not shown. */
	byte[] data;

	/** Keeps the file's bytes; the code doesn't show the fields they hold. */
	void decode(RSByteBuffer buffer, byte dummy) {
		// Keeps a reference to the buffer's whole backing array, not just this entry's bytes, and
		// does not move the buffer's position.
		this.data = buffer.data;
	}

	/** The script-action report ActionSender.send makes, under the names its callers here use. */
	static void sendMessage(int type, int id, int value, String text, short dummy) {
		ActionSender.send(type, id, value, text, dummy);
	}

	/**
	 * Makes the same report as sendMessage; both pass every argument on unchanged.
	 */
	static void send(int type, int id, int value, String text, short dummy) {
		ActionSender.send(type, id, value, text, dummy);
	}

	/**
	 * Always throws, so a script that reaches this op stops with an unchecked exception.
	 */
	static final void runWidgetScript(LocationDefinition component, WidgetEntries entries, ScriptStack stack, byte dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
