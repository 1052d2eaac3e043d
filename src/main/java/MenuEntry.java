/**
 * One row of the right-click menu: its text and the action it sends when chosen. The drawers read
 * the same rows as ListEntries.
 */
public class MenuEntry extends ListEntry {
	String text;
	/** Action code; stored scaled, read with -810816209. */
	int action;
	/** Stored scaled, read with 120608453. */
	int localX;
	/** Stored scaled, read with 421185293. */
	int localY;
	/** Target of the action; stored scaled, read with 4769103770706515087L. */
	long identifier;

	/**
	 * A row as ShapeFactory.queueRequest adds it: the option and its target (drawn one after the
	 * other), the cursor, the action code, the identifier and the local tile it acts on.
	 */
	MenuEntry(String option, String target, int cursor, int action, int secondaryCursor, long identifier, int localX,
			int localY, boolean interactive, boolean greyed, long groupKey, boolean onTile) {
		// option and target go into the name and title fields inherited from ListEntry, which the
		// drawers read.
		this.name = option;
		this.title = target;
		// Each value is stored multiplied by a constant, with int and long overflow wrapping
		// silently, and is read back with the factor noted on its field.
		this.action = action * -987727409;
		this.identifier = identifier * -694007206415267217L;
		this.localX = localX * -1504266227;
		this.localY = localY * -1226612795;
		// Only rows that can be chosen highlight under the mouse (the greyed chat text passes false).
		this.visible = interactive;
	}

	/** Menu rows sit in CircularNodeLists, which link through CacheableNode's own fields. */
	@Override
	public void unlink(int dummy) {
		// Delegates with no extra work, so removal follows unlink2's rules for the CacheableNode
		// links.
		this.unlink2(dummy);
	}
}
