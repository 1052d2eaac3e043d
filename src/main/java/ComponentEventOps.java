/**
 * Holder of component ops that the script-instruction handlers call under this class.
 */
public class ComponentEventOps {
	/**
	 * Reads none of its arguments, so component, entries and stack are left exactly as they were
	 * passed in.
	 */
	static final void run(LocationDefinition component, WidgetEntries entries, ScriptStack stack, byte dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
