/**
 * Returns one of twelve font contexts held in static fields of other classes, chosen by label size
 * and the exact value of WorldMap.zoom.
 */
public class FontLookup {
	/**
	 * Picks the world map's font for label size 0, 1 or 2 and the current zoom. Each larger size
	 * class steps up the font list, and zoom 8 and above share the largest choice. For a zoom
	 * between the exact steps, as happens while easing, or for any other size, it returns null.
	 */
	static ClientContext fontForSize(int size, int dummy) {
		// Zoom is read once, so all four tests of a size see the same value. For example, size 1
		// at zoom 4.0 gets CacheIndexTable.clientContext, the font size 0 gets at 8.0.
		float zoom = WorldMap.zoom;
		if (size == 0) {
			if (3.0 == zoom) {
				return TinyFontHolder.font11;
			}
			if (4.0 == zoom) {
				return SmallFontHolder.font12;
			}
			if (zoom == 6.0) {
				return EffectEntry.clientContext;
			}
			if (zoom >= 8.0) {
				return CacheIndexTable.clientContext;
			}
		} else if (1 == size) {
			if (3.0 == zoom) {
				return EffectEntry.clientContext;
			}
			if (4.0 == zoom) {
				return CacheIndexTable.clientContext;
			}
			if (6.0 == zoom) {
				return DefinitionLoader3.clientContext;
			}
			if (zoom >= 8.0) {
				return WorldEntity.context;
			}
		} else if (size == 2) {
			if (3.0 == zoom) {
				return DefinitionLoader3.clientContext;
			}
			if (4.0 == zoom) {
				return WorldEntity.context;
			}
			if (6.0 == zoom) {
				return ConfigLoader.font26;
			}
			if (zoom >= 8.0) {
				return NetworkConnection.clientContext;
			}
		}
		// A zoom such as 5.0 fails every test of its size and ends here. So does any size other
		// than 0, 1 or 2.
		return null;
	}
}
