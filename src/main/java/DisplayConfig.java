/**
 * Display state shared across the client.
 */
public class DisplayConfig {
	/**
	 * Counts down to the next highlight pulse on the world map.
	 */
	static int pulseTimer;

	/**
	 * None of these handlers reads or changes the stack, and each throws a RuntimeException with
	 * no message, so no call returns normally.
	 */
	static final void handleOpcode153(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 153 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * The last parameters differ only in type from handler to handler; none of them is read.
	 */
	static final void handleOpcode773(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 773 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode888(ScriptStack stack, short dummy) {
		// Nothing in the code shows what op 888 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode908(ScriptStack stack, short dummy) {
		// Nothing in the code shows what op 908 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
