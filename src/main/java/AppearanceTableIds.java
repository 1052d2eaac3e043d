/**
 * Returns the ByteSentinels.ALL array itself, typed as Identifiable; the byte argument is unused.
 */
public class AppearanceTableIds {
	/** The movement types, searched by value to pick an actor's appearance slot. */
	public static Identifiable[] getTableId(byte dummy) {
		return ByteSentinels.ALL;
	}
}
