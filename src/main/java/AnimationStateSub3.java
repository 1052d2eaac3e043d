/**
 * Holds one shared static int counter, zero until some code changes it.
 */
public class AnimationStateSub3 {
	public static int staticCounter;
}
