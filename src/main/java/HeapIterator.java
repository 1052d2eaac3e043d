/*
 * Walks a HashedPriorityQueue's node array from index 0 upward, giving each node's element in
 * array order, not in priority order. The queue's modification count is copied at construction and
 * compared on each next, so any change after that makes next throw; hasNext does not check. remove
 * is not supported.
 */
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Read-only iterator over the elements of a HashedPriorityQueue, in heap order, that fails fast if
 * the queue changes.
 */
public class HeapIterator implements Iterator {
	HashedPriorityQueue queue;
	int modCount;
	int index;

	HeapIterator(HashedPriorityQueue queue) {
		this.queue = queue;
		this.modCount = queue.modCount * -439331267;
	}

	@Override
	public boolean hasNext() {
		return this.index < this.queue.size * -862310105;
	}

	@Override
	public Object next() {
		if (this.queue.modCount * -439331267 != this.modCount) {
			throw new ConcurrentModificationException();
		}
		if (this.index < this.queue.size * -862310105) {
			return this.queue.nodes[this.index++].element;
		}
		throw new NoSuchElementException();
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}
}
