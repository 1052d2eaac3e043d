public class PlayerRegistry {
	public static Player localPlayer;
}
