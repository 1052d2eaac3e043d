public class LocationOps {
	//@@scene-gen-begin
	public static void runIndexedOp(LocationDefinition arg0, byte[] arg1, byte[] arg2, ScriptStack arg3, byte arg4) {
	}
	//@@scene-gen-end
}
