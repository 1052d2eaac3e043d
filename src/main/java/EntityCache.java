public class EntityCache {
	// What this does the code does not show.
	public static void removeCachedEntry(Player arg0, byte arg1) {
	}
}
