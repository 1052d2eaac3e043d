public class ObjectAnimationState {
	//@@scene-gen-begin
	public ObjectAnimationState(AnimatedObject arg0, boolean arg1) {
	}
	//@@scene-gen-end
}
