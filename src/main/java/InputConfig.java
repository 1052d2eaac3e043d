/**
 * An input configuration the client can run with, and the window sizes measured for input.
 */
public class InputConfig {
	static final InputConfig DEFAULT = new InputConfig(0);
	/**
	 * The configuration in use.
	 */
	static InputConfig current = DEFAULT;
	/**
	 * Written scrambled by IcmpRunnable.startRequest from the full-screen frame's height.
	 */
	static int windowHeight;

	int id;

	InputConfig(int id) {
		// Stored scrambled; DEFAULT passes 0, which stays 0 under any multiplier.
		this.id = id * 176043385;
	}

	static final void handleOpcode276(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 276 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
