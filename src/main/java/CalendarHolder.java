/*
 * Turns day numbers on the script stack into calendar fields through one shared GMT calendar. Each
 * date op pops a day count and multiplies it into milliseconds. It sets the calendar, reads the
 * requested field and pushes it back, holding the calendar's lock so two threads cannot interleave
 * a set and a get. A separate component op pops a value, sets the component's enabled flag from it
 * and refreshes the component's slot. The list of cache directory names is only held here.
 */
import java.util.Calendar;
import java.util.TimeZone;

public class CalendarHolder {
	/** Names of the cache directories tried, in order. */
	public static String[] cacheDirNames;
	/** Shared calendar for turning server times (GMT) into dates. */
	public static Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

	/** Script op: pops a day number (days since 1 Jan 1970, GMT) and pushes its day of the month. */
	static final void handleOpcode108(ScriptStack stack, int dummy) {
		pushDateField(stack, Calendar.DAY_OF_MONTH);
	}

	/** Script op: pops a day number and pushes its month, 0 for January. */
	static final void handleOpcode515(ScriptStack stack, int dummy) {
		pushDateField(stack, Calendar.MONTH);
	}

	/** Script op: pops a day number and pushes its year when yearWanted is set, else its day of the week (1 for Sunday). */
	static final void runFlaggedOp(boolean yearWanted, ScriptStack stack, int dummy) {
		pushDateField(stack, yearWanted ? Calendar.YEAR : Calendar.DAY_OF_WEEK);
	}

	/** Pops a day number (days since 1 Jan 1970, GMT) and pushes the given Calendar field of it. */
	static void pushDateField(ScriptStack stack, int calendarField) {
		// Pops: the pointer is kept scrambled, and stepping it down by the constant moves it down
		// by one, to the slot of the top value.
		int day = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		int field;
		synchronized (calendar) {
			// Example: day 1 is 86400000 ms, which is 2 January 1970 in GMT. The long literal
			// keeps large day counts from overflowing int; day 25000 times 86400000 would
			// overflow.
			calendar.setTimeInMillis(day * 86400000L);
			field = calendar.get(calendarField);
		}
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = field;
	}

	/** Resets every field of the shared calendar. */
	static void clear(byte dummy) {
		synchronized (calendar) {
			calendar.clear();
		}
	}

	/** Script op: pops a flag and sets the component enabled when it is 1. */
	static final void execute(LocationDefinition component, WidgetEntries group, ScriptStack stack, int dummy) {
		component.enabled = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] == 1;
		RequestQueue.markVisible(component, 1465104083);
		if (-1 == 471193083 * component.hash && !group.sealed) {
			TriStateOption.refreshSlot(1348581957 * component.id, (byte) 1);
		}
	}

	/** As execute, for the component of the running frame. */
	static final void apply(LocationDefinition component, WidgetEntries group, ScriptStack stack, int dummy) {
		execute(component, group, stack, dummy);
	}
}
