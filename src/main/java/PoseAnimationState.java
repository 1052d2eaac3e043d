public class PoseAnimationState {
	//@@scene-gen-begin
	//@@scene-gen-end
}
