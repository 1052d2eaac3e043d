/**
 * Groups three helpers: a nanosecond clock read, a filter that turns a character sequence into a
 * bounded cleaned string or null, and a dispatcher that runs the selected location's handler
 * script once when a dispatch is pending and then clears the pending selection.
 */
public class Clock3 {
	public Clock3() {
		System.nanoTime();
	}

	public long currentNanos(byte unused) {
		return System.nanoTime();
	}

	static String filterText(CharSequence text, TextKind textKind, int unused) {
		if (text == null) {
			return null;
		}
		int start = 0;
		int end = text.length();
		// Separators are skipped from both ends before any check, so "  ab " gives start 2, end 4
		// and length 2.
		for (; start < end && SegmentCache.isWordSeparator(text.charAt(start), 1815706550); start++) {
		}
		for (; end > start && SegmentCache.isWordSeparator(text.charAt(end - 1), 1815706550); end--) {
		}
		int length = end - start;
		// The limit for this text kind applies to the trimmed length, before characters are
		// dropped below.
		if (length < 1 || length > MobSyncManager.getEntryHeight(textKind, -1111117830)) {
			return null;
		}
		StringBuilder entry = new StringBuilder(length);
		for (int index = start; index < end; index++) {
			char c = text.charAt(index);
			if (SceneObjectSpawn.isPrintableChar(c, (byte) -43)) {
				char acceptableChar = CharNormalizer.normalizeChar(c, -442154528);
				// A normalized value of 0 means the character is discarded.
				if (acceptableChar != 0) {
					entry.append(acceptableChar);
				}
			}
		}
		// Null also results when every character was filtered out.
		if (entry.length() == 0) {
			return null;
		}
		return entry.toString();
	}

	public static void dispatchPendingEntry(int unused) {
		if (client.pendingDispatch) {
			LocationDefinition location = LocationLookup.find(1569051401 * ObjectDefinition4.selectedSlot,
					-1460343801 * client.selectedInterfaceId, 1870193867);
			if (null != location && null != location.handlerArgs) {
				ScriptEvent groundEntry = new ScriptEvent();
				groundEntry.locationA = location;
				groundEntry.values = location.handlerArgs;
				ScriptRunner.flushOutgoing(groundEntry, -1515535536);
			}
			// These resets run whether or not a location with handler arguments was found, so one
			// pending flag triggers at most one dispatch.
			client.defaultCrc = 1412934939;
			client.selectedSlot = -734970347;
			client.pendingDispatch = false;
			if (location != null) {
				RequestQueue.markVisible(location, 1465104083);
			}
		}
	}

}
