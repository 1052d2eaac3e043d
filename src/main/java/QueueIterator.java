/*
 * Walks the values of an `EntryQueue`'s entries in index order, failing fast if the queue changes
 * during the walk. The constructor records the queue's modification count, and each
 * value-returning method compares it with the live count before reading. `next`, `nextElement` and
 * `nextValue` share the same logic, as do `hasNext` and `hasMoreElements`. Every mutating method
 * throws `UnsupportedOperationException`. Two static script handlers are also here: one pushes the
 * local player's name and one pops a formatted argument list.
 */
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class QueueIterator implements Iterator {
    int modCount;
    int index = 0;
    EntryQueue queue;
    public static SharedNode sharedNode;
    static int sharedIndex;
    public static int sharedCount;

    public Object nextElement() {
        // Any change to the queue after this iterator was built makes the recorded and live counts
        // differ, so the read fails instead of returning a stale entry.
        if (this.queue.modCount * -439331267 != 685486429 * this.modCount) {
            throw new ConcurrentModificationException();
        }
        // The bound is the queue's live size, so `hasNext` and this check agree until the queue
        // changes.
        if (1924751479 * this.index < this.queue.size * -862310105) {
            Object object = this.queue.entries[1924751479 * this.index].value;
            this.index -= 42829497;
            return object;
        }
        throw new NoSuchElementException();
    }

    @Override
    public boolean hasNext() {
        if (1924751479 * this.index < this.queue.size * -862310105) {
            return true;
        }
        return false;
    }

    @Override
    public Object next() {
        if (this.queue.modCount * -439331267 != 685486429 * this.modCount) {
            throw new ConcurrentModificationException();
        }
        if (1924751479 * this.index < this.queue.size * -862310105) {
            Object object = this.queue.entries[1924751479 * this.index].value;
            this.index -= 42829497;
            return object;
        }
        throw new NoSuchElementException();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    public void unsupportedAdd() {
        throw new UnsupportedOperationException();
    }
    
    public boolean hasMoreElements() {
		if (1924751479 * this.index < this.queue.size * -862310105) {
	           return true;
	       }
	       return false;
	}
    
	public Object nextValue() {
		if (this.queue.modCount * -439331267 != 685486429
				* this.modCount) {
			throw new ConcurrentModificationException();
		}
		if (1924751479 * this.index < this.queue.size * -862310105) {
			Object object = this.queue.entries[1924751479 * this.index].value;
			this.index -= 42829497;
			return object;
		}
		throw new NoSuchElementException();
	}
	
	public void unsupportedPut() {
		throw new UnsupportedOperationException();
	}

	public void unsupportedSet() {
		throw new UnsupportedOperationException();
	}
	
    QueueIterator(EntryQueue list) {
		// Records the queue's count at creation time; it is never refreshed afterwards.
		this.modCount = list.modCount * 1936624225;
		this.queue = list;
	}
    
    public void unsupportedClear() {
		throw new UnsupportedOperationException();
	}
    
    static final void pushLocalPlayerName(ScriptStack stack, int unused) {
        String name;
        // Falls back to an empty string when there is no local player or it has no name, so a
        // value is always pushed.
        if (ClientUtils.localPlayer != null && ClientUtils.localPlayer.name != null) {
            name = ClientUtils.localPlayer.getName(false, (byte) -100);
        } else {
            name = "";
        }
        // The pointer is advanced first and the value is written one slot below the new top.
        stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = name;
    }
    
    // each format char pops one argument: 's' a string, '\u00a7' a long, anything else an int
    static final Object[] popArgs(String format, ScriptStack stack, int unused) {
        Object[] args = new Object[format.length() + 1];
        // Filled from the last slot back to slot 1, because the last format argument is on top of
        // the stacks. For format "si", `args` has 3 slots: slot 2 pops an int, slot 1 pops a
        // string, and then the leading int is popped.
        for (int index = args.length - 1; index >= 1; index--) {
            if (format.charAt(index - 1) == 's') {
                args[index] = stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
            } else if (format.charAt(index - 1) == '\u00a7') {
                // Long operands come from `longStack`, with the position kept in
                // `objectStackBase`.
                args[index] = new Long(stack.longStack[(stack.objectStackBase -= 1210224633) * -1133706679]);
            } else {
                args[index] = new Integer(stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603]);
            }
        }
        // The leading int is pushed before all format arguments, so it is popped last.
        int first = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        if (first != -1) {
            args[0] = new Integer(first);
        } else {
            // A leading -1 discards the popped arguments and returns null, but the stacks have
            // still been consumed.
            args = null;
        }
        return args;
    }
    
}
