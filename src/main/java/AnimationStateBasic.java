public class AnimationStateBasic {
	public AnimationStateBasic(MovingEntity arg0, boolean arg1) {
	}
}
