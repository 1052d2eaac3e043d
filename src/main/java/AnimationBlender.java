public class AnimationBlender {
	public static void blend(Model arg0, AnimationState arg1, AnimationState arg2, int arg3) {
	}
}
