/**
 * The animation state of a component's model (one sequence, no secondary).
 */
public class AnimationStateImpl extends AnimationState {

	public AnimationStateImpl() {
		// withSecondary is fixed at false here, so callers of this constructor cannot ask for a
		// secondary.
		super(false);
	}
}
