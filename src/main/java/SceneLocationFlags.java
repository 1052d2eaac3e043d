public class SceneLocationFlags {
	//@@scene-gen-begin
	public static void updateComponentFlags(LocationDefinition arg0, WidgetEntries arg1, ScriptStack arg2, byte arg3) {
	}
	//@@scene-gen-end
}
