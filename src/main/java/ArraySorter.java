/**
 * Quicksorts that move a parallel array with the keys.
 */
public class ArraySorter {
	/** Sorts all of names, ids moving with them; null names go last. */
	public static void sort(String[] names, int[] ids, byte dummy) {
		LinkedQueue.sortByName(names, ids, 0, names.length - 1, dummy);
	}

	/** Sorts keys[low..high], both inclusive, ascending; values move with their keys. */
	public static void sort(long[] keys, Object[] values, int low, int high, int dummy) {
		if (low < high) {
			// The middle element is the pivot, parked at high while partitioning.
			int middle = (high + low) / 2;
			int store = low;
			long pivot = keys[middle];
			keys[middle] = keys[high];
			keys[high] = pivot;
			Object pivotValue = values[middle];
			values[middle] = values[high];
			values[high] = pivotValue;
			// Keys equal to the pivot alternate sides by index parity, so runs of equal keys split.
			int tie = pivot == Long.MAX_VALUE ? 0 : 1;
			for (int i = low; i < high; i++) {
				if (keys[i] < pivot + (long) (i & tie)) {
					long key = keys[i];
					keys[i] = keys[store];
					keys[store] = key;
					Object value = values[i];
					values[i] = values[store];
					values[store++] = value;
				}
			}
			keys[high] = keys[store];
			keys[store] = pivot;
			values[high] = values[store];
			values[store] = pivotValue;
			sort(keys, values, low, store - 1, dummy);
			sort(keys, values, store + 1, high, dummy);
		}
	}

	/** Script op: pops a flag and hides the component when it is 1. */
	/**
	 * A dummy physical entity the server creates. The code doesn't show its body's layout, so the body
	 * (length bytes) is passed over.
	 */
	static void readEntity(PacketBuffer buffer, int length, short dummy) {
		buffer.position += length * -1614012901;
	}

	static final void runFrameOp(LocationDefinition component, WidgetEntries group, ScriptStack stack, int dummy) {
		component.hidden = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] == 1;
		RequestQueue.markVisible(component, 1465104083);
		if (-1 == 471193083 * component.hash && !group.sealed) {
			TriStateOption.refreshSlot(1348581957 * component.id, (byte) 1);
		}
	}

	/** Script op: as runFrameOp, for the component whose id the caller popped. */
	static final void handleWidgetOp(LocationDefinition component, WidgetEntries group, ScriptStack stack, int dummy) {
		component.hidden = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] == 1;
		RequestQueue.markVisible(component, 1465104083);
		if (-1 == 471193083 * component.hash && !group.sealed) {
			TriStateOption.refreshSlot(1348581957 * component.id, (byte) 1);
		}
	}

	/** Script op: pops two ints and pushes them in ascending order. */
	static final void handleOpcode48(ScriptStack stack, int dummy) {
		stack.intStackPointer -= -1048179738;
		int first = stack.intStack[stack.intStackPointer * 857676603];
		int second = stack.intStack[stack.intStackPointer * 857676603 + 1];
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = Math.min(first, second);
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = Math.max(first, second);
	}
}
