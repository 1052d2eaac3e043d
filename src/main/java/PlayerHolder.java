public class PlayerHolder {
	public static Object typeTag;
	public static Player localPlayer;
}
