public class AnimationStateSub3 {
	//@@scene-gen-begin
	public static int staticCounter;
	//@@scene-gen-end
}
