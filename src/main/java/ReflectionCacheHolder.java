/**
 * Reflection checks the server asked for, answered oldest first.
 */
public class ReflectionCacheHolder {
	/**
	 * One list for the whole program, created when the class loads.
	 */
	static CircularNodeList reflectionCache = new CircularNodeList();

	/**
	 * Each of these three handlers leaves the stack untouched and throws a RuntimeException with
	 * no message to its caller.
	 */
	static final void handleOpcode46(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 46 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode210(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 210 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode832(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 832 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
