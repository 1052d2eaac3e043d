/**
 * The window mode the client reports when it logs in, and whether item names are left out of
 * the inventory display.
 */
public class DisplaySettings {
	/**
	 * Both fields are public statics: windowMode starts null and suppressNames starts false.
	 */
	public static Identifiable windowMode;
	public static boolean suppressNames;
}
