public class WorldState {
	public static void reset(int arg0) {
	}
	public static Object currentWorld;
}
