public class EntityRecord {
	// The named values the record has been given, in order.
	public java.util.ArrayList<SyncMessage> entries = new java.util.ArrayList<>();
	public void addEntry(SyncMessage message, byte dummy) {
		entries.add(message);
	}
	public byte flagA;
	public byte flagB;
	public Object text;
}
