public class MapAreaProvider {
	public static WorldMapArea getDefaultSound(int arg0) {
		return null;
	}
}
