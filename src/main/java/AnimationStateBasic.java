public class AnimationStateBasic {
	//@@scene-gen-begin
	public AnimationStateBasic(MovingEntity arg0, boolean arg1) {
	}
	//@@scene-gen-end
}
