/**
 * Static helpers, one splicing a node into a doubly linked list ahead of another, one reporting
 * the window mode as 1, 2 or 3.
 */
public class ListUtils {
	public static final int	CONST_FOUR	= 4;

	ListUtils() throws Throwable {
		throw new Error();
	}

	public static void linkBefore(LinkedNode node, LinkedNode before, int unused) {
		// A node that is already linked is unlinked first, so it never sits in two lists.
		if(node.next != null) {
			node.unlink(-57149338);
		}

		node.next = before;
		node.previous = before.previous;
		node.next.previous = node;
		node.previous.next = node;
	}

	public static int getClientState(int unused) {
		if(WindowUtils.isFullscreen && client.fullscreenFrame != null) {
			return 3;
		} else {
			return client.isWideMode?2:1;
		}
	}
}
