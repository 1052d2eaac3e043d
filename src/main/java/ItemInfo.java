/**
 * An entry of the client's index tables (CacheIndexTable): its id, in the scrambled form its
 * callers use, and its name.
 */
public class ItemInfo {
	/**
	 * Both fields are public and start at 0 and null.
	 */
	public int id;
	public String name;

	/**
	 * The three op methods here share one shape: the component, its entries and the script stack;
	 * none reads any argument before it throws.
	 */
	static final void applyOp(LocationDefinition component, WidgetEntries entries, ScriptStack stack, int dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void runWidgetScript(LocationDefinition component, WidgetEntries entries, ScriptStack stack, int dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * This one takes a byte last where the other two take an int.
	 */
	static final void execute(LocationDefinition component, WidgetEntries entries, ScriptStack stack, byte dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
