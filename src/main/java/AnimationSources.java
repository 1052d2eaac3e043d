public class AnimationSources {
	//@@scene-gen-begin
	public static int defaultSource;
	//@@scene-gen-end
}
