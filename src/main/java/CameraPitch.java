/**
 * Holds two shared static ints, both zero until some code assigns them.
 */
public class CameraPitch {
	public static int cacheCount;
	public static int value;
}
