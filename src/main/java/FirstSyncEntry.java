/**
 * Channel entry type 1: adds one named value to the record (the NamedValueModifier layout).
 */
public class FirstSyncEntry extends NamedValueModifier {
	FirstSyncEntry(SyncChannel channel) {
		// Hands the channel to NamedValueModifier; this class adds nothing else.
		super(channel);
	}
}
