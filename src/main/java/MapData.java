public class MapData {
	//@@scene-gen-begin
	public static int mapArchive;
	//@@scene-gen-end
}
