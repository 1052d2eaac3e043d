public class MapLoader {
	//@@scene-gen-begin
	public static void ensureMapLoadedHook(int arg0) {
	}
	//@@scene-gen-end
}
