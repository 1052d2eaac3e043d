/**
 * Holds one static forwarder and keeps no state of its own.
 */
public class LocationUpdater {
	/** Puts the client in target mode for the component; the same as ClientHelpers.applyWidgetState. */
	public static void applyFlags(LocationDefinition location, int mask, int extra, int dummy) {
		ClientHelpers.applyWidgetState(location, mask, extra, dummy);
	}
}
