/**
 * A member of a channel list: name, rank (type, -1 for a plain member) and a value stored
 * scrambled: read it as value * -1710863961.
 */
public class MessageSender2 {
	public String name;
	public byte type;
	public int value;
}
