/**
 * A static-only holder of one MenuEntry reference that every reader shares.
 */
public class MenuSecondEntry {
	/** The second row of the open menu, or null. */
	static MenuEntry secondEntry;
}
