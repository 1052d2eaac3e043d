/**
 * A named value change handed to an entity record.
 */
public class SyncMessage {
	public String name;
	public int value;
	public byte flags;
}
