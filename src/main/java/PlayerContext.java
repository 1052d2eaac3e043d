public class PlayerContext {
	public static Player localPlayer;
}
