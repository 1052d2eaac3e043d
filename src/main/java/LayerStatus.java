/**
 * What a request to the world's scene worker asks for, and the world's own state: nothing built
 * yet, cleared, or back to the login screen.
 */
public class LayerStatus {
	/**
	 * The three constants carry no fields, so they differ only by identity and must be compared
	 * with ==.
	 */
	public static final LayerStatus NONE = new LayerStatus();
	public static final LayerStatus cleared = new LayerStatus();
	public static final LayerStatus loginLayer = new LayerStatus();

	/**
	 * Both op handlers take only the script stack, and neither reads it before throwing.
	 */
	static final void handleOpcode612(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 612 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode704(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 704 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
