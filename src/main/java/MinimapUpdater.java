public class MinimapUpdater {
	/** Colour count of the terrain config, copied when it is loaded. */
	static int colours;
	/** Start green of the screen fade, read by PageCache2. */
	static int minimapRotation;

	static final void handleOpcode118(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 118 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode986(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 986 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
