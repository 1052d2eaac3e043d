/*
 * Iterates from head.next and stops on coming back to the sentinel head, so an empty list yields
 * nothing. nextNode moves on before next returns, so remove may unlink the returned node without
 * losing the walk; a second remove without a next throws IllegalStateException.
 */
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a circular node list from its first node to its last; remove unlinks the node last
 * returned.
 */
public class DefinitionHolder implements Iterator {
	CircularNodeList list;
	CacheableNode nextNode;
	CacheableNode lastReturned;

	DefinitionHolder(CircularNodeList list) {
		this.list = list;
		this.nextNode = list.head.next;
	}

	@Override
	public boolean hasNext() {
		return this.nextNode != this.list.head;
	}

	@Override
	public Object next() {
		if (this.nextNode == this.list.head) {
			throw new NoSuchElementException();
		}
		this.lastReturned = this.nextNode;
		this.nextNode = this.nextNode.next;
		return this.lastReturned;
	}

	@Override
	public void remove() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		}
		this.lastReturned.unlink2(0);
		this.lastReturned = null;
	}
}
