/**
 * Animation state of one sequence played on a model.
 */
public class Animator extends ActorAnimator {

	public Animator() {
		// The no-argument form is the same as new Animator(false).
		super(false);
	}

	public Animator(boolean withSecondary) {
		super(withSecondary);
	}
}
