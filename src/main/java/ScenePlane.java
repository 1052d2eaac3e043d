/**
 * Single shared static int; every reader sees the same plane value.
 */
public class ScenePlane {
	/** The local player's plane, set by the player update (scrambled). */
	public static int basePlane;
}
