public class ActorAnimator {
	//@@scene-gen-begin
	public int getSequenceId(byte arg0) {
		return 0;
	}
	public static void applyActorAnimation(LocationDefinition arg0, WidgetEntries arg1, boolean arg2, int arg3, ScriptStack arg4, int arg5) {
	}
	//@@scene-gen-end
}
