/**
 * The items held in one container, -1 where a slot is empty.
 */
public class ItemContainer {
	int[] itemIds;
}
