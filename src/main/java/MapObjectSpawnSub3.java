public class MapObjectSpawnSub3 {
	//@@scene-gen-begin
	public static void resetClientFlags(int arg0) {
	}
	//@@scene-gen-end
}
