public class AnimatedEntity {
	//@@scene-gen-begin
	public AnimationState animationState;
	//@@scene-gen-end
}
