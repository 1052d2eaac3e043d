public class Menus {
	/** Rows of the right-click menu. */
	static NodeLinkedList entries = new NodeLinkedList();
}
