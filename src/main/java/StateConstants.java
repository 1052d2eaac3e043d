/**
 * Offers three shared instances that callers compare by reference, alongside static helpers. These
 * helpers map tile shape codes 9 to 11 onto stored shapes with shifted rotation before drawing.
 * They also empty and re-seed the cache registry, and classify menu types. Others start a single
 * daemon thread for the ICMP service, push ignore-list names onto a script stack, and test
 * characters against a printable set.
 */
public class StateConstants {
	// The applet's states: set up, running and stopped.
	static StateConstants INIT;
	public static StateConstants   RUNNING = new StateConstants();
	static StateConstants STOPPED = new StateConstants();

	static {
		// Static initialisers run in textual order, so INIT is created after RUNNING and STOPPED
		// and stays null until this block runs.
		INIT = new StateConstants();
	}

	StateConstants() {
		/* empty */
	}

	static void drawTile(Renderer renderer, byte[][][] shapes, int colour, int plane, int x, int y, int height, int width, int length, int shape, int rotation, int blend, int dummy) {
		if (shape != 0 && colour != 0) {
			// Shapes 9 and 10 reuse shape 1, and shape 11 reuses shape 8, with rotation shifted by
			// 1 or 3 and wrapped with & 3. For example, shape 10 at rotation 2 becomes shape 1 at
			// rotation (3+2)&3 = 1.
			if (9 == shape) {
				shape = 1;
				rotation = 1 + rotation & 3;
			}
			if (10 == shape) {
				shape = 1;
				rotation = 3 + rotation & 3;
			}
			if (11 == shape) {
				shape = 8;
				rotation = 3 + rotation & 3;
			}
			// Shape numbers start at 1, so the pattern comes from shapes[shape - 1].
			renderer.N(plane, x, width, length, y, height, shapes[shape - 1][rotation], colour, blend);
		}
	}

	static void resetCaches(int dummy) {
		for (EntryGroup group = (EntryGroup) CacheRegistry.groups.nextForward((byte) 0); group != null; group = (EntryGroup) CacheRegistry.groups.getNext(1472862560)) {
			// Matching groups have their size zeroed and are put into groupTable with a value
			// derived from their first entry's expiry. That entry is read before clearNodes
			// empties the list.
			if (-750488055 * group.size > 1) {
				group.size = 0;
				CacheRegistry.groupTable.put(group, 8864691501886985765L * ((GroupedEntry) group.entries.head.next).expiry);
				group.entries.clearNodes(16711935);
			}
		}
		// After the per-group pass, the counters and the pending, index and group collections are
		// cleared, and then the root entry is registered again.
		CacheRegistry.entryCount = 0;
		CacheRegistry.groupCount = 0;
		CacheRegistry.pending.clearAll((byte) -75);
		CacheRegistry.index.clearAll((byte) 0);
		CacheRegistry.groups.clear();
		EntryRegistry.registerNamedEntry(CacheRegistry.rootEntry, 234780067);
	}

	public static boolean isMenuType(int type, int dummy) {
		// Only types 1, 14 and 18 return true.
		if (type != 1 && type != 14 && 18 != type)
			return false;
		return true;
	}

	public static boolean startIcmpService(int dummy) {
		try {
			// An unavailable service, or any throwable raised by the check, returns false without
			// touching IcmpHolder.
			if (!NotifyingIcmpService.available())
				return false;
		} catch (Throwable throwable) {
			return false;
		}
		// A second successful start throws IllegalStateException, because this method sets the
		// instance and never clears it.
		if (IcmpHolder.instance != null)
			throw new IllegalStateException("");
		IcmpHolder.instance = new NotifyingIcmpService();
		Thread thread = new Thread(new IcmpRunnable());
		// As a daemon thread, it does not keep the JVM alive.
		thread.setDaemon(true);
		thread.start();
		return true;
	}

	static final void pushPlayerNames(ScriptStack stack, int dummy) {
		int index = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		// Both branches push exactly two strings: the ignored player's name and previous name, or
		// "" for a missing previous name, a zero mode or an index not below the ignore count.
		if (-1538747589 * client.gameMode != 0 && index < 1825076179 * client.ignoreCount) {
			ClientHelper helper = client.ignores[index];
			stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = helper.name;
			if (helper.previousName != null)
				stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = helper.previousName;
			else
				stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = "";
		} else {
			stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = "";
			stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = "";
		}
	}

	/**
	 * Accepts 0x20 to 0x7E, 0xA0 to 0xFF, and five more characters: the euro sign, both OE
	 * ligatures, the em dash and capital Y with diaeresis. Control characters and 0x7F to 0x9F
	 * return false.
	 */
	public static boolean isPrintableChar(char c, int dummy) {
		if (c >= ' ' && c <= '~')
			return true;
		if (c >= '\u00a0' && c <= '\u00ff')
			return true;
		if ('\u20ac' == c || '\u0152' == c || '\u2014' == c || c == '\u0153' || c == '\u0178')
			return true;
		return false;
	}
}
