/**
 * Menu rows that share one option text, shown together in a sub-menu.
 */
public class MenuEntryGroup extends CacheableNode {
	CircularNodeList entries = new CircularNodeList();
	/** Rows in entries; stored scaled, read with -750488055. */
	int size;
}
