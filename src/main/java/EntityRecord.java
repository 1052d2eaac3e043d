public class EntityRecord {
	public void addEntry(SyncMessage arg0, byte arg1) {
	}
	public boolean flagA;
	public boolean flagB;
	public Object text;
}
