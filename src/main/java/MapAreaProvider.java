/**
 * Forwards one call to NamedEntryTable.getDefaultSound and returns its region.
 */
public class MapAreaProvider {
	public static MapRegion getDefaultSound(int dummy) {
		return NamedEntryTable.getDefaultSound(dummy);
	}
}
