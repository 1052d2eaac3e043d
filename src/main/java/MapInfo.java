public class MapInfo {
	//@@scene-gen-begin
	public static int mapName;
	public static int mapScale;
	//@@scene-gen-end
}
