/**
 * The sample loader made for the song waiting to start.
 */
public class InstrumentState {
	/**
	 * Static and shared by every caller; it stays null until something assigns it, and this class
	 * never does.
	 */
	static LocModelCache pendingLoader;
}
