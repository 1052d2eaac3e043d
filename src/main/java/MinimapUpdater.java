/**
 * Holds one shared int and minimap hooks that do no work: update ignores its inputs, isValid
 * accepts everything, and the two opcode handlers throw, which aborts any script that reaches
 * them.
 */
public class MinimapUpdater {
	/** Start green of the screen fade, read by PageCache2. */
	static int minimapRotation;

	/** The code doesn't show what the minimap target does with the layout resolution (nothing sets MinimapState.minimapTarget); it has no effect. */
	static void update(int resolutionX, int resolutionY, byte dummy) {
	}

	/** The code doesn't show what a component must have to become the active one; every component passes. */
	static boolean isValid(LocationDefinition component, byte dummy) {
		// A constant, so no caller ever filters a component out here; the byte is never read.
		return true;
	}

	static final void handleOpcode118(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 118 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode986(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 986 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
