public class AnimationApplier {
	//@@scene-gen-begin
	public static void applyActorAnimation(LocationDefinition arg0, WidgetEntries arg1, boolean arg2, int arg3, ScriptStack arg4, int arg5) {
	}
	//@@scene-gen-end
}
