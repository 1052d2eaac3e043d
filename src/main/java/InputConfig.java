/**
 * An input configuration the client can run with, and the window sizes measured for input.
 */
public class InputConfig {
	static final InputConfig DEFAULT = new InputConfig(0);
	/**
	 * The configuration in use.
	 */
	static InputConfig current = DEFAULT;
	static int windowHeight;
	static int canvasHeight;

	int id;

	InputConfig(int id) {
		this.id = id * 176043385;
	}
}
