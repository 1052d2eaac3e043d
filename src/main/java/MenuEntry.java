/**
 * One row of the right-click menu: its text and the action it sends when chosen.
 */
public class MenuEntry extends TitledEntry {
	String text;
	/** Action code; stored scaled, read with -810816209. */
	int action;
	/** Stored scaled, read with 120608453. */
	int localX;
	/** Stored scaled, read with 421185293. */
	int localY;
	/** Target of the action; stored scaled, read with 4769103770706515087L. */
	long identifier;

	/** Menu rows sit in CircularNodeLists, which link through CacheableNode's own fields. */
	@Override
	public void unlink(int dummy) {
		this.unlink2(dummy);
	}
}
