/*
 * Keeps pending requests in a LinkedList ordered by descending item priority, alongside static
 * helpers that reset effect state, queue location script events, flag redraw slots and append
 * timestamped console lines. Every entry taken off the queue is first removed through its iterator
 * and then passed to ScriptStackOps.returnToPool. The static helpers never touch the queue.
 */
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class RequestQueue {

	/**
	 * When true, enqueue removes and pools earlier queued entries for the same item before
	 * inserting, so the new request replaces them.
	 */
	boolean dedupe;

	public List list;

	int processed;

	int dropped;

	/**
	 * Empties the queue from the front, removing each entry before pooling it so the list never
	 * keeps a pooled entry.
	 */
	public void flushPending(int dummy) {
		Iterator iterator = this.list.iterator();

		while (iterator.hasNext()) {
			ObjectCollisionChecker entry = (ObjectCollisionChecker) iterator.next();
			iterator.remove();
			ScriptStackOps.returnToPool(entry, (byte) -78);
		}

	}

	RequestQueue(boolean dedupe) {
		this.list = new LinkedList();
		this.dedupe = false;
		this.processed = 0;
		this.dropped = 0;
		this.dedupe = dedupe;
	}

	/**
	 * A request is accepted only if its item has at least one active part; otherwise nothing
	 * changes, not even its requestQueue field. Ordering example: with priorities 5, 3, 3, 1
	 * queued, a new priority-3 request skips the 5 and lands before the first 3, giving 5, 3(new),
	 * 3, 1; a priority 0 passes every entry and is appended.
	 */
	void enqueue(ObjectCollisionChecker request, byte dummy) {
		QueueItem item = request.item;
		boolean noneActive = true;
		RequestPart[] parts = request.item.parts;
		for (int index = 0; index < parts.length; index++) {
			if (parts[index].active) {
				noneActive = false;
				break;
			}
		}
		if (!noneActive) {
			request.requestQueue = this;
			if (this.dedupe) {
				// drop entries already queued for the same item
				Iterator iterator = this.list.iterator();
				while (iterator.hasNext()) {
					ObjectCollisionChecker existing = (ObjectCollisionChecker) iterator.next();
					// Matches by reference to the same item object, not by equal contents.
					if (existing.item == item) {
						iterator.remove();
						ScriptStackOps.returnToPool(existing, (byte) 21);
					}
				}
			}
			// insert before the first entry whose priority is not higher
			ListIterator listIterator = this.list.listIterator();
			ObjectCollisionChecker next;
			do {
				if (!listIterator.hasNext()) {
					this.list.add(request);
					return;
				}
				next = (ObjectCollisionChecker) listIterator.next();
			} while (item.priority * 921740715 < next.item.priority * 921740715);
			// Steps back over the entry just read so add places the request in front of it.
			listIterator.previous();
			listIterator.add(request);
			return;
		}
	}

	public void clearAll() {
		Iterator iterator = this.list.iterator();

		while (iterator.hasNext()) {
			ObjectCollisionChecker entry = (ObjectCollisionChecker) iterator.next();
			iterator.remove();
			ScriptStackOps.returnToPool(entry, (byte) 125);
		}

	}

	public void removeAll() {
		Iterator iterator = this.list.iterator();

		while (iterator.hasNext()) {
			ObjectCollisionChecker entry = (ObjectCollisionChecker) iterator.next();
			iterator.remove();
			ScriptStackOps.returnToPool(entry, (byte) -127);
		}

	}

	/**
	 * Replaces the global forces table with an empty one, zeroes the tick counter and disposes
	 * every effect group; the groups stay in the effects list.
	 */
	public static void resetEffects(int dummy) {
		EffectManager.globalForces = new LinkedNodeTable(8);
		EffectManager.tickCounter = 0;
		Iterator iterator = EffectManager.effects.iterator();

		while (iterator.hasNext()) {
			EffectGroup group = (EffectGroup) iterator.next();
			group.dispose();
		}

	}

	static final void queueScript(LocationDefinition definition, ScriptStack stack, byte dummy) {
		// Ten or more decoded nested calls abort with a RuntimeException; below that, only
		// definitions carrying eventArgs queue an event, whose depth is derived from the current
		// call depth.
		if (1123635997 * stack.callDepth >= 10) {
			throw new RuntimeException();
		} else if (definition.eventArgs != null) {
			ScriptEvent event = new ScriptEvent();
			event.locationA = definition;
			event.values = definition.eventArgs;
			event.depth = -2118236657 * stack.callDepth + 910354971;
			client.scriptEvents.addLast3(event, (byte) -61);
		}
	}

	public static void markVisible(LocationDefinition definition, int dummy) {
		if (-595677475 * definition.lastCycle == -2146019893 * client.lastRedrawCycle) {
			client.redrawFlags[definition.drawSlot * -1186153533] = true;
		}

	}

	public static void appendLog(String message, byte dummy) {
		if (ConsoleManager.logLines == null) {
			VarBitCache.initStrings(-867185947);
		}

		client.calendar.setTime(new Date(Clock2.currentTime(1465332634)));
		int hour = client.calendar.get(11);
		int minute = client.calendar.get(12);
		int second = client.calendar.get(13);
		// Each field is padded to two digits by printing tens and units separately, so 9:05:07
		// becomes 09:05:07.
		String timeStamp = Integer.toString(hour / 10) + hour % 10 + ":" + minute / 10 + minute % 10 + ":" + second / 10 + second % 10;
		String[] messageLines = StringSplitter.split(message, '\n', 54986759);

		for (int lineIndex = 0; lineIndex < messageLines.length; ++lineIndex) {
			// Shifts older lines one slot down so the newest sits at index 0; once logCount
			// reaches the last index, the oldest line is overwritten.
			for (int slot = ConsoleManager.logCount * 1672969577; slot > 0; --slot) {
				ConsoleManager.logLines[slot] = ConsoleManager.logLines[slot - 1];
			}

			ConsoleManager.logLines[0] = timeStamp + ": " + messageLines[lineIndex];
			if (LogFileHolder.logStream != null) {
				try {
					// Write failures are ignored; the line is still kept in memory.
					LogFileHolder.logStream.write(BrowserLauncher.encodeCp1252(ConsoleManager.logLines[0] + "\n", -548544266));
				} catch (IOException e) {
					;
				}
			}

			// The count stops growing at one less than the array length; a positive scroll
			// position is advanced with each counted line.
			if (1672969577 * ConsoleManager.logCount < ConsoleManager.logLines.length - 1) {
				ConsoleManager.logCount += 1052828377;
				if (1411480567 * ConsoleManager.scrollPosition > 0) {
					ConsoleManager.scrollPosition += 713405895;
				}
			}
		}

	}
}
