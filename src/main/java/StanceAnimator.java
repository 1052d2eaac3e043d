/**
 * Animation state of one sequence played on a model.
 */
public class StanceAnimator extends AnimationState {

	public StanceAnimator() {
		// Passes false to AnimationState; the base class decides what the flag selects.
		super(false);
	}

}
