/**
 * Keeps a size-limited list of Segment entries for one ModelSetDefinition. The store methods
 * either refresh the entry with an equal start or insert a new one, evicting a node once the count
 * reaches a limit taken from ColourUtils.terrainConfig. The lookup methods walk from the head and
 * unlink the entries they pass over. They return the last entry starting at or before the query,
 * but only if its extent still covers it.
 */
public class SegmentCache extends LinkedNode {
	public ModelSetDefinition modelSetDefinition;
	DoublyLinkedList segments = new DoublyLinkedList();

	public SegmentCache(ModelSetDefinition _modelSetDefinition) {
		modelSetDefinition = _modelSetDefinition;
	}

	public boolean isListEmpty() {
		return segments.isEmpty((short) -30105);
	}

	/**
	 * Same lookup as getSegmentAt.
	 */
	public Segment getSegmentNear(int end, int dummy) {
		Segment segment = (Segment) segments.takeHead(953959460);
		if (segment != null && segment.rangeStart * 1150840723 <= end) {
			Segment current = (Segment) segments
					.getCursorNode(302182496);
			while (current != null) {
				if (current.rangeStart * 1150840723 > end)
					break;
				segment.unlink(-57149338);
				segment = current;
				current = (Segment) segments.getCursorNode(717688525);
			}
			if ((segment.rangeStart * 1150840723 + segment.rangeSpan * -477626407
					+ modelSetDefinition.dataValue * -741265207) > end)
				return segment;
			segment.unlink(-57149338);
			return null;
		}
		return null;
	}

	public Segment getSegmentAt(int end) {
		// A null head, or a head starting after end, returns null without changing the list.
		Segment segment = (Segment) segments.takeHead(1179263604);
		if (segment != null && segment.rangeStart * 1150840723 <= end) {
			// Drop every earlier segment, keeping the last one that starts at or before end
			Segment current = (Segment) segments
					.getCursorNode(-1746358062);
			while (current != null) {
				if (current.rangeStart * 1150840723 > end)
					break;
				// Example: with starts 10, 20 and 30 and end 25, the entry at 10 is unlinked and
				// 20 becomes the candidate; 30 stops the walk.
				segment.unlink(-57149338);
				segment = current;
				current = (Segment) segments.getCursorNode(703953703);
			}
			// Return it only while it still covers end, otherwise discard it too
			if ((segment.rangeStart * 1150840723 + segment.rangeSpan * -477626407
					+ modelSetDefinition.dataValue * -741265207) > end)
				return segment;
			// The expired candidate is removed too, so one call can unlink every entry that starts
			// at or before end.
			segment.unlink(-57149338);
			return null;
		}
		return null;
	}

	public boolean hasNoSegments(byte dummy) {
		return segments.isEmpty((short) -15606);
	}

	/**
	 * Same lookup as getSegmentAt.
	 */
	public Segment findSegmentAt(int end) {
		Segment segment = (Segment) segments.takeHead(414430162);
		if (segment != null && segment.rangeStart * 1150840723 <= end) {
			Segment current = (Segment) segments
					.getCursorNode(361335953);
			while (current != null) {
				if (current.rangeStart * 1150840723 > end)
					break;
				segment.unlink(-57149338);
				segment = current;
				current = (Segment) segments.getCursorNode(63840797);
			}
			if ((segment.rangeStart * 1150840723 + segment.rangeSpan * -477626407
					+ modelSetDefinition.dataValue * -741265207) > end)
				return segment;
			segment.unlink(-57149338);
			return null;
		}
		return null;
	}

	public void addSegment(int rangeStart, int rangeLen, int skinModelIndex,
			int rangeSeed, int dummy) {
		// prev ends as the last visited entry whose start is at or below rangeStart. It stays null
		// when every entry starts later or the list is empty.
		Segment prev = null;
		int nodeCount = 0;
		Segment e = (Segment) segments.takeHead(337805936);
		while (e != null) {
			nodeCount++;
			// A matching start updates that entry in place and leaves the count unchanged.
			if (rangeStart == e.rangeStart * 1150840723) {
				e.updateRange(rangeStart, rangeLen, skinModelIndex, rangeSeed,
						(byte) -41);
				return;
			}
			if (e.rangeStart * 1150840723 <= rangeStart)
				prev = e;
			e = (Segment) segments.getCursorNode(-113327677);
		}
		if (prev == null) {
			// With no earlier-starting entry, the new segment is added only while below the limit.
			// With a limit of 3 and 3 entries that all start later, nothing is stored.
			if (nodeCount < ColourUtils.terrainConfig.cullDistance * 29544003) {
				Segment newRange = new Segment(rangeStart, rangeLen,
						skinModelIndex, rangeSeed);
				segments.addFirst(newRange, 1801653673);
			}
		} else {
			Segment newRange = new Segment(rangeStart, rangeLen,
					skinModelIndex, rangeSeed);
			// ListUtils.linkBefore sets the position, using prev as the reference node. nodeCount
			// was taken before insertion, so at the limit the list briefly holds one extra node
			// until the head node is unlinked.
			ListUtils.linkBefore(newRange, prev, -1855805474);
			// Over the limit: evict the oldest segment
			if (nodeCount >= 29544003 * ColourUtils.terrainConfig.cullDistance)
				segments.takeHead(1012069715).unlink(-57149338);
		}
	}

	/**
	 * Same insert-or-update as addSegment.
	 */
	public void putSegment(int rangeStart, int rangeLen, int skinModelIndex,
			int rangeSeed) {
		Segment prev = null;
		int nodeCount = 0;
		Segment e = (Segment) segments.takeHead(1012148187);
		while (e != null) {
			nodeCount++;
			if (rangeStart == e.rangeStart * 1150840723) {
				e.updateRange(rangeStart, rangeLen, skinModelIndex, rangeSeed,
						(byte) -124);
				return;
			}
			if (e.rangeStart * 1150840723 <= rangeStart)
				prev = e;
			e = (Segment) segments.getCursorNode(-365866306);
		}
		if (prev == null) {
			if (nodeCount < ColourUtils.terrainConfig.cullDistance * 29544003) {
				Segment newRange = new Segment(rangeStart, rangeLen,
						skinModelIndex, rangeSeed);
				segments.addFirst(newRange, 599927583);
			}
		} else {
			Segment newRange = new Segment(rangeStart, rangeLen,
					skinModelIndex, rangeSeed);
			ListUtils.linkBefore(newRange, prev, -159579773);
			if (nodeCount >= 29544003 * ColourUtils.terrainConfig.cullDistance)
				segments.takeHead(-286741026).unlink(-57149338);
		}
	}

	/**
	 * Same insert-or-update as addSegment.
	 */
	public void storeSegment(int rangeStart, int rangeLen, int skinModelIndex,
			int rangeSeed) {
		Segment prev = null;
		int nodeCount = 0;
		Segment e = (Segment) segments.takeHead(1153283808);
		while (e != null) {
			nodeCount++;
			if (rangeStart == e.rangeStart * 1150840723) {
				e.updateRange(rangeStart, rangeLen, skinModelIndex, rangeSeed,
						(byte) -22);
				return;
			}
			if (e.rangeStart * 1150840723 <= rangeStart)
				prev = e;
			e = (Segment) segments.getCursorNode(-789465794);
		}
		if (prev == null) {
			if (nodeCount < ColourUtils.terrainConfig.cullDistance * 29544003) {
				Segment newRange = new Segment(rangeStart, rangeLen,
						skinModelIndex, rangeSeed);
				segments.addFirst(newRange, -555163665);
			}
		} else {
			Segment newRange = new Segment(rangeStart, rangeLen,
					skinModelIndex, rangeSeed);
			ListUtils.linkBefore(newRange, prev, -2068471897);
			if (nodeCount >= 29544003 * ColourUtils.terrainConfig.cullDistance)
				segments.takeHead(1022027327).unlink(-57149338);
		}
	}

	/**
	 * Steps GameBuild.uidCounter by a constant. It then puts the scaled counter minus one in the
	 * high 32 bits and sets all low 32 bits to one.
	 */
	static final long nextUid(int dummy) {
		GameBuild.uidCounter -= 1958629269;
		return (long) (1607564355 * GameBuild.uidCounter - 1) << 32 | 0xffffffffL;
	}

	/**
	 * Non-breaking space, plain space, underscore and hyphen count as separators; the int argument
	 * is unused.
	 */
	static final boolean isWordSeparator(char c, int dummy) {
		if ('\u00a0' == c || c == ' ' || c == '_' || c == '-')
			return true;
		return false;
	}

	/**
	 * Pushes the provider's text, or an empty string when there is no provider or it returns null,
	 * so the pushed slot is never null.
	 */
	static final void pushStringValue(ScriptStack stack, short dummy) {
		String string = null;
		if (TextOption.textProvider != null)
			string = TextOption.textProvider.getText(-1117675691);
		if (string == null)
			string = "";
		stack.objectStack[(stack.objectStackPointer += 1359623063)
				* 2010348583 - 1] = string;
	}
}
