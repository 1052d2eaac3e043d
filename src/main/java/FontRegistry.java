/*
 * Loads font metrics by id through a single shared instance and keeps each result in a map, so the
 * record store is read once per font.
 */
import java.util.HashMap;

/**
 * The font metrics scripts name by font id, read from the metrics archive (StoreHolder.recordStore)
 * on first use and kept.
 */
public class FontRegistry {
	static FontRegistry fontSet = new FontRegistry();

	HashMap<Integer, RenderContext> fonts = new HashMap<Integer, RenderContext>();

	/** The metrics of font id, or null while its file is not there. */
	RenderContext getFont(int id, byte dummy) {
		RenderContext font = fonts.get(id);
		if (font == null) {
			font = ExpiringCache.loadRecord(StoreHolder.recordStore, id, 0, (short) 0);
			// A failed load is not stored, so a later call for the same id tries the store again.
			if (font != null) {
				fonts.put(id, font);
			}
		}
		return font;
	}
}
