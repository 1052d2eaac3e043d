public class AnimatedEntity {
	//@@scene-gen-begin
	public ActorAnimationState animationState;
	//@@scene-gen-end
}
