/**
 * Menu rows that share one option text, shown together in a sub-menu.
 */
public class MenuEntryGroup {
	NodeLinkedList entries = new NodeLinkedList();
	/** Rows in entries; stored scaled, read with -750488055. */
	int size;
}
