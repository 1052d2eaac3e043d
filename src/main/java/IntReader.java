/*
 * Static helpers for script instructions: reading a named entry's slot, turning a GMT date into
 * epoch milliseconds, counting the set bits of an int, and testing, setting or clearing one bit of
 * it, all on the script int stack, plus setting a component's text from the object stack. Each
 * stack op uses the same scrambled pointer, read as intStackPointer * 857676603, and moves it down
 * by its operand count before it pushes one result at the new top. The two text ops mark the
 * component for redraw, and they refresh its slot when its hash reads -1 and its group isn't
 * sealed.
 */
import java.util.Calendar;

public class IntReader {
	/** The entry's slot in its table; 0 with no entry, as the name getters give "" then. */
	static int read(NamedEntry entry, byte dummy) {
		// The slot is stored scaled, and multiplying by 584070903 reads it back.
		return entry == null ? 0 : entry.slot * 584070903;
	}

	/**
	 * Milliseconds since 1970 of the given GMT date and time; month counts from 0 like
	 * java.util.Calendar.
	 */
	public static long toTimestamp(int second, int minute, int hour, int day, int month, int year, int dummy) {
		// One calendar is shared by all callers, so the synchronized block keeps another thread
		// from changing fields between set and getTimeInMillis.
		Calendar calendar = CalendarHolder.calendar;
		synchronized (calendar) {
			// clear() also zeroes the milliseconds field, which set() doesn't touch, so the result
			// always ends in 000 ms.
			calendar.clear();
			calendar.set(year, month, day, hour, minute, second);
			return calendar.getTimeInMillis();
		}
	}

	/** Script op: pops an int and pushes the number of bits set in it. */
	static final void handleOpcode262(ScriptStack stack, int dummy) {
		// Subtracting 1623393779 pops one slot, and adding it back pushes the result into the same
		// slot; for example, 7 on top becomes 3.
		int value = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = Integer.bitCount(value);
	}

	/** Script op: pops a value and a bit index and pushes 1 when that bit is set. */
	static final void handleOpcode309(ScriptStack stack, byte dummy) {
		// -1048179738 is twice 1623393779 modulo 2^32, so this pops two slots: value is the lower
		// entry and bit the top one.
		stack.intStackPointer -= -1048179738;
		int value = stack.intStack[stack.intStackPointer * 857676603];
		int bit = stack.intStack[stack.intStackPointer * 857676603 + 1];
		// Pushes one result; for example, value 5 (binary 101) with bit 2 gives 1, and with bit 1
		// gives 0. Java uses only the low five bits of the shift count.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = (value & 1 << bit) != 0 ? 1 : 0;
	}

	/** Script op: pops a value and a bit index and pushes the value with that bit set. */
	static final void handleOpcode549(ScriptStack stack, byte dummy) {
		stack.intStackPointer -= -1048179738;
		int value = stack.intStack[stack.intStackPointer * 857676603];
		int bit = stack.intStack[stack.intStackPointer * 857676603 + 1];
		// For example, value 5 with bit 1 pushes 7.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = value | 1 << bit;
	}

	/** Script op: pops a value and a bit index and pushes the value with that bit cleared. */
	static final void handleOpcode885(ScriptStack stack, int dummy) {
		stack.intStackPointer -= -1048179738;
		int value = stack.intStack[stack.intStackPointer * 857676603];
		int bit = stack.intStack[stack.intStackPointer * 857676603 + 1];
		// For example, value 5 with bit 2 pushes 1.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = value & ~(1 << bit);
	}

	/** Script op: pops a component text and sets it. */
	static final void invokeScript(LocationDefinition component, WidgetEntries group, ScriptStack stack, short dummy) {
		// Subtracting 1359623063 pops one slot off the object stack, and the popped entry is cast
		// to String.
		component.text = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		RequestQueue.markVisible(component, 1465104083);
		// The slot is refreshed only for a component whose hash reads -1 and whose group isn't
		// sealed; otherwise only the redraw mark above applies.
		if (-1 == 471193083 * component.hash && !group.sealed) {
			TriStateOption.refreshSlot(1348581957 * component.id, (byte) 1);
		}
	}

	/** As invokeScript, for the component of the running frame. */
	static final void process(LocationDefinition component, WidgetEntries group, ScriptStack stack, short dummy) {
		// The body is the same as invokeScript's, step for step.
		component.text = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		RequestQueue.markVisible(component, 1465104083);
		if (-1 == 471193083 * component.hash && !group.sealed) {
			TriStateOption.refreshSlot(1348581957 * component.id, (byte) 1);
		}
	}
}
