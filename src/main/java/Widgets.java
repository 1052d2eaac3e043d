/**
 * Resolves a component id and optional child slot through VarBitCache's component cache.
 */
public class Widgets {
	/**
	 * The component with this id, or with slot not -1 its dynamic child at that slot; null when
	 * either is missing.
	 */
	static LocationDefinition getWidget(int id, int slot, int unused) {
		LocationDefinition component = VarBitCache.getCachedObject(id, (byte) 0);
		// slot -1 skips every check, so a missing id returns null.
		if (slot == -1)
			return component;
		if (component == null || component.children == null || slot < 0 || slot >= component.children.length)
			return null;
		return component.children[slot];
	}
}
