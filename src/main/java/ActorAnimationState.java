/**
 * Animation state of one sequence played on a model.
 */
public class ActorAnimationState extends AnimationState {

	public ActorAnimationState() {
		super(false);
	}

}
