/**
 * Closes the section PaletteState.enterPaletteMode opened.
 */
public class PaletteRestorer {
	/**
	 * Forwards all three arguments unchanged to CharHasher.releaseHandles and returns nothing.
	 */
	static void leavePaletteMode(boolean first, boolean second, byte dummy) {
		CharHasher.releaseHandles(first, second, dummy);
	}
}
