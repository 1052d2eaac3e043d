public class RegionAreaOps {
	//@@scene-gen-begin
	public static void getScriptValue(ScriptStack arg0, int arg1) {
	}
	public static void scriptSetRegionArea(ScriptStack arg0, byte arg1) {
	}
	//@@scene-gen-end
}
