/**
 * Holder of component ops that the script-instruction handlers call under this class.
 */
public class ScriptLocationOps {
	/**
	 * Always throws a RuntimeException with no message, so a script reaching this op stops unless
	 * a caller catches it.
	 */
	static final void runSceneOp(LocationDefinition component, WidgetEntries entries, ScriptStack stack, short dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
