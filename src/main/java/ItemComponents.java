/**
 * Shows an item's model in a component (model kind 4).
 */
public class ItemComponents {

	/**
	 * Forwards the item id as the media id under kind 4, with -1 after it.
	 */
	static void setComponentItem(int componentHash, int itemId, int dummy) {
		ComponentMedia.setMedia(componentHash, 4, itemId, -1, dummy);
	}
}
