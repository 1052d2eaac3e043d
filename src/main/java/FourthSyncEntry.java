/**
 * Channel entry type 4. Like type 3, the code does not show its wire layout, so it is handled
 * just as ThirdSyncEntry is (reading it throws).
 */
public class FourthSyncEntry extends ThirdSyncEntry {

	/**
	 * Only passes the channel up to ThirdSyncEntry, so all behaviour is inherited.
	 */
	FourthSyncEntry(SyncChannel channel) {
		super(channel);
	}
}
