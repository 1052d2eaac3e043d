/**
 * Channel entry type 2: sets the record's head, its text and two flags (the TextFlagModifier
 * layout).
 */
public class HeadSyncEntry extends TextFlagModifier {
	/**
	 * All reading and applying comes from the parent, which receives the channel.
	 */
	HeadSyncEntry(SyncChannel channel) {
		super(channel);
	}
}
