/**
 * Holder of component ops that the script-instruction handlers call under this class.
 */
public class EntityScriptOps {
	/**
	 * Takes the entity value and the stack but reads neither, so every call ends in a
	 * RuntimeException.
	 */
	static final void pushEntityInfo(int entity, ScriptStack stack, int dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
