/**
 * Animation state of one sequence played on a model.
 */
public class LoopingAnimation extends AnimationState {

	/**
	 * Always passes false to the AnimationState constructor.
	 */
	public LoopingAnimation() {
		super(false);
	}

}
