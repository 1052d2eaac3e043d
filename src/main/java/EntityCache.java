public class EntityCache {
	//@@scene-gen-begin
	public static void removeCachedEntry(Player arg0, byte arg1) {
	}
	//@@scene-gen-end
}
