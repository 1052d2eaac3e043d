public class AnimationSources {
	public static int defaultSource;
}
