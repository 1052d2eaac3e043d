public class AnimationStateImpl {
	//@@scene-gen-begin
	//@@scene-gen-end
}
