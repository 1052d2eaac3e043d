public class RegionOriginSub4 {
	//@@scene-gen-begin
	public static void pushScreenPosition(LocationDefinition arg0, ScriptStack arg1, int arg2) {
	}
	//@@scene-gen-end
}
