/**
 * The component a script acts on and the interface it belongs to. A script stack holds two of
 * these; ops read whichever its altFrameActive flag selects.
 */
public class ScriptFrame {
	/** Model build flags for interface models, written via AppletMethodType.resetCaches. */
	static int baseFlags;
	LocationDefinition location;
	WidgetEntries widgets;

	ScriptFrame() {
	}

	static final void handleOpcode147(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 147 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode681(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 681 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode758(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 758 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
