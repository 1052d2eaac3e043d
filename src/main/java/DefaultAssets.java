/**
 * Defaults used until the scene supplies its own.
 */
public class DefaultAssets {
	static SpotAnimInstance defaultCloud;
	static TextRenderer defaultFont;
	static Object defaultInstance;
	/**
	 * Starts false, as every static boolean does, until set.
	 */
	static boolean mapLoaded;

	/**
	 * Throws before popping, so the stack is as the caller left it.
	 */
	static final void handleOpcode234(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 234 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Throws at once, with no value read or pushed.
	 */
	static final void handleOpcode346(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 346 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
