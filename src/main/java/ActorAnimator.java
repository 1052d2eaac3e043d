/**
 * Animation state of one sequence played on a model.
 */
public class ActorAnimator extends AnimationState {

	public ActorAnimator() {
		super(false);
	}

	//@@scene-gen-begin
	public static void applyActorAnimation(LocationDefinition arg0, WidgetEntries arg1, boolean arg2, int arg3, ScriptStack arg4, int arg5) {
	}
	//@@scene-gen-end
}
