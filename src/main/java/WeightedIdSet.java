/**
 * An item container: the item id in each slot (-1 where empty) and the count held there.
 * AppFlags keeps them by container id, the secondary ones apart from the main ones.
 */
public class WeightedIdSet extends ModelGroup {
	/**
	 * Starts with one empty slot, id -1 and count 0, the two arrays indexed alike.
	 */
	int[] ids = { -1 };
	int[] weights = { 0 };
}
