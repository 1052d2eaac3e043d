public class ObjectAnimationState {
	public ObjectAnimationState(AnimatedObject arg0, boolean arg1) {
	}
}
