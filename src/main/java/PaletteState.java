/**
 * Opens the section TileOverlayDrawer brackets each palette read with.
 */
public class PaletteState {
	/**
	 * Passes all three arguments unchanged to ComponentPacketSender.acquireHandles and returns
	 * nothing.
	 */
	static void enterPaletteMode(boolean first, boolean second, byte dummy) {
		ComponentPacketSender.acquireHandles(first, second, dummy);
	}
}
