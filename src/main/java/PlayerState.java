public class PlayerState {
	public static Player localPlayer;
	public static int updates;
	public static boolean worldHopFlag;
}
