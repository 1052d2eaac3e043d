/**
 * Animation state of one sequence played on a model.
 */
public class DelayedAnimator extends AnimationState {

	/**
	 * Always passes false to the AnimationState constructor.
	 */
	public DelayedAnimator() {
		super(false);
	}

}
