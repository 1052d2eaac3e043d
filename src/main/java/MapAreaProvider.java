public class MapAreaProvider {
	public static WorldMapArea getDefaultSound(int dummy) {
		return NamedEntryTable.getDefaultSound(dummy);
	}
}
