public class MapAreaProvider {
	//@@scene-gen-begin
	public static WorldMapArea getDefaultSound(int arg0) {
		return null;
	}
	//@@scene-gen-end
}
