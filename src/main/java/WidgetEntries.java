/*
 * Keeps one interface's components by id and a draw order that shares their array until the first
 * reorder copies it, so reordering never disturbs id lookups. It also formats cookie expiry dates
 * in GMT and holds three script ops: a connection test, a local-variable store and a component op
 * run on the current frame's component.
 */
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One loaded interface: its components in file order, plus the order they are drawn and hit-tested
 * in, which scripts may change. The two arrays are shared until the first change.
 */
public class WidgetEntries {
	/** Components indexed by the low 16 bits of their id. */
	LocationDefinition[] locations;
	/** Draw order; the same array as locations until getWritableEntries copies it. */
	LocationDefinition[] activeEntries;
	/** Set for interfaces loaded without listeners; their changes are not reported back. */
	boolean sealed;

	WidgetEntries(boolean sealed, LocationDefinition[] locations) {
		this.sealed = sealed;
		this.locations = locations;
		this.activeEntries = locations;
	}

	/** The component with this id, or null when its index is past the end. */
	LocationDefinition getEntryChecked(int id, int unused) {
		// Only the low 16 bits index: id 0x50003 gives slot 3.
		int index = id & 0xffff;
		if (index >= locations.length)
			return null;
		return locations[index];
	}

	LocationDefinition[] getActiveEntries(int unused) {
		// A null order falls back to sharing locations again.
		if (activeEntries == null)
			activeEntries = locations;
		return activeEntries;
	}

	/** The draw order as an array of its own, so reordering it leaves locations untouched. */
	LocationDefinition[] getWritableEntries(short unused) {
		// Copies only while shared or null, so later calls return the same copy.
		if (activeEntries == null || activeEntries == locations) {
			activeEntries = new LocationDefinition[locations.length];
			System.arraycopy(locations, 0, activeEntries, 0, locations.length);
		}
		return activeEntries;
	}

	/** Cookie expiry date, e.g. "Thu, 01-Jan-1970 00:00:00 GMT". */
	static String formatTimestamp(long millis) {
		// Locale.ENGLISH keeps day and month names English on any machine.
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss zzz", Locale.ENGLISH);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(new Date(millis));
	}

	/** Pushes 1 while the client has a live game connection, else 0. */
	static final void hasActiveSession(ScriptStack stack, int unused) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = client.connection != null ? 1 : 0;
	}

	/** Pops an int into the local variable named by the current operand. */
	static final void storeIntVariable(ScriptStack stack, byte unused) {
		stack.intLocals[stack.intOperands[stack.seedValue * 154250385]] = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
	}

	/** Like ObjectDefinition3.executeComponentOp, for the component of the current frame. */
	static final void executeComponentOp(ScriptStack stack, byte unused) {
		// altFrameActive picks whose component and interface the op works on.
		ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		AwtHost.handleComponentOp(frame.location, frame.widgets, stack, -1308966502);
	}
}
