/**
 * The viewport's primary ratio, saved while a scene changes it.
 */
public class ViewportState {
	/**
	 * A single static slot, so a second save overwrites the first.
	 */
	public static int savedRatioPrimary;
}
