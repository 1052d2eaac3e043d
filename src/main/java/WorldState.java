public class WorldState {
	//@@scene-gen-begin
	public static void reset(int arg0) {
	}
	public static Object currentWorld;
	//@@scene-gen-end
}
