/**
 * A pass-through: every argument, dummy included, reaches PageCache2.drawWidgetTree unchanged.
 */
public class WidgetRenderer {
	/** Draws a widget tree as PageCache2.drawWidgetTree does. */
	public static final void drawWidgetTree(LocationDefinition[] locations, int groupId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int rootSlot, boolean updateHover, byte dummy) {
		// Nothing is clipped, hovered or reset here before the call.
		PageCache2.drawWidgetTree(locations, groupId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootSlot, updateHover, dummy);
	}
}
