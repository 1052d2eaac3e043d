/**
 * Animation state of one sequence played on a model.
 */
public class ActorAnimationState extends StanceAnimator {

	/**
	 * Adds nothing to StanceAnimator; the constructor only calls super.
	 */
	public ActorAnimationState() {
		super();
	}

}
