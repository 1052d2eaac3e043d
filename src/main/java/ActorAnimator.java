/**
 * Animation state of one sequence played on a model.
 */
public class ActorAnimator extends AnimationState {

	/**
	 * Same as passing false: no secondary state.
	 */
	public ActorAnimator() {
		super(false);
	}

	/**
	 * withSecondary goes straight to AnimationState.
	 */
	public ActorAnimator(boolean withSecondary) {
		super(withSecondary);
	}

}
