public class AnimationController {
	//@@scene-gen-begin
	public static void applyLocation(LocationDefinition arg0, WidgetEntries arg1, ScriptStack arg2, int arg3) {
	}
	//@@scene-gen-end
}
