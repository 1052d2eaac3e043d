/**
 * Runs the op CacheEntry.executeOp pops from the script stack with its one argument.
 */
public class OpcodeHandler {
	// Which ops there are the code does not show.
	static void executeOpcode(int opcode, int argument, int extra, short unused) {
	}
}
