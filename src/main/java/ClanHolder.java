/**
 * Holds the guest clan channel as a static, null until assigned.
 */
public class ClanHolder {
	/** The clan channel the player is a guest in, beside AngleTracker.ownChannel. */
	static NamedEntryList guestChannel;
}
