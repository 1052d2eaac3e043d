public class LocationOps {

	public static void runIndexedOp(LocationDefinition arg0, byte[] arg1, byte[] arg2, ScriptStack arg3, byte arg4) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
