/**
 * Animation of an actor's pose; sequenceActive marks a pose started by the stance, stopped when
 * the stance no longer lists it.
 */
public class PoseAnimationState extends ActorAnimationState {
	/**
	 * Adds no state; construction only runs the ActorAnimationState constructor.
	 */
	public PoseAnimationState() {
		super();
	}

}
