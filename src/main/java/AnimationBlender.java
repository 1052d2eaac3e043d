public class AnimationBlender {
	// What this does the code does not show.
	public static void blend(Model arg0, AnimationState arg1, AnimationState arg2, int arg3) {
	}
}
