public class EntityRecord {
	//@@scene-gen-begin
	public int addEntry(SyncMessage arg0, byte arg1) {
		return 0;
	}
	public boolean flagA;
	public boolean flagB;
	public Object text;
	//@@scene-gen-end
}
