/**
 * A static-only holder of one MenuEntry reference that every reader shares.
 */
public class MenuThirdEntry {
	/** The third row of the open menu, or null. */
	static MenuEntry thirdEntry;
}
