public class PathStepper {
	//@@scene-gen-begin
	public static int createRandomSeedBuffer(byte arg0) {
		return 0;
	}
	public static void executeScriptAction(ScriptStack arg0, int arg1) {
	}
	public static void executeScriptNoop(ScriptStack arg0, byte arg1) {
	}
	public static void executeScriptOp(ScriptStack arg0, byte arg1) {
	}
	public int resetState(int arg0) {
		return 0;
	}
	public int active;
	public int firstBuffer;
	public int firstIndex;
	public int[][] flags;
	public int secondBuffer;
	public int secondIndex;
	public int resolveFlagsAt(DefinitionLoader7 arg0, ObjectDefinition6 arg1, int arg2, int arg3, int arg4, int arg5) {
		return 0;
	}
	//@@scene-gen-end
}
