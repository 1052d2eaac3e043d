/**
 * Holds one component op whose every call ends in an exception, whatever its arguments.
 */
public class LocationOps {

	public static void runIndexedOp(LocationDefinition component, byte[] keyBytes, byte[] valueBytes, ScriptStack stack, byte dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
