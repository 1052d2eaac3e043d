public class EntityCache {
	public static void removeCachedEntry(Player arg0, byte arg1) {
	}
}
