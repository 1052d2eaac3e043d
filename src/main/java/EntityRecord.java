/**
 * What a channel's entries change: its name and two flags, and its member list (NamedEntryList,
 * the channel the scripts read).
 */
public abstract class EntityRecord extends RSBitsBuffer {
	public String name;
	public byte flagA;
	public byte flagB;

	/**
	 * Subclasses decide how a member is added; this abstract type holds only the name and the two
	 * flag bytes.
	 */
	abstract void addEntry(ChannelMember member, byte dummy);
}
