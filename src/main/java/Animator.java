/**
 * Animation state of one sequence played on a model.
 */
public class Animator extends AnimationState {

	public Animator() {
		super(false);
	}

	//@@scene-gen-begin
	//@@scene-gen-end
}
