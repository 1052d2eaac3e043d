/**
 * Holder of a configuration value a script sets (ScriptHelper.setConfigValue). Stored scaled:
 * written with 851890607.
 */
public class ComponentPacketSender {
	static int configValue;

	static final void handleOpcode145(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 145 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode243(ScriptStack stack, short dummy) {
		// Nothing in the code shows what op 243 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode753(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 753 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void runOp(LocationDefinition component, ScriptStack stack, byte dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Sections opened by acquireHandles and closed by CharHasher.releaseHandles. The code does not
	 * show what the pair guards; only how many sections are open is kept.
	 */
	static int openSections;

	static void acquireHandles(boolean first, boolean second, byte dummy) {
		openSections++;
	}

	/** The minimap's hint-arrow markers, as MinimapRenderer.drawMinimapMarkers draws them. */
	static void drawMarkerIcons(int x, int y, LocationDefinition location, IntRangeTable clipTable, int screenX, int screenY, int dummy) {
		MinimapRenderer.drawMinimapMarkers(x, y, location, clipTable, screenX, screenY);
	}
}
