/**
 * A circular list of LinkedNodes around a sentinel. A walk starts with takeHead and goes on with
 * getCursorNode; the cursor moves past a node before it is returned, so the caller may unlink it.
 * Walks follow the previous links, so ListUtils.linkBefore(node, x) puts node just after x in a walk.
 */
public class DoublyLinkedList {
	/**
	 * An empty list is the sentinel linked to itself; walks stop on reaching it and never return
	 * it.
	 */
	public LinkedNode sentinel = new LinkedNode();
	LinkedNode cursor;

	public DoublyLinkedList() {
		this.sentinel.next = this.sentinel;
		this.sentinel.previous = this.sentinel;
	}

	/** Links node first, unlinking it from any list it was in. */
	public void addFirst(LinkedNode node, int dummy) {
		if (node.previous != null) {
			node.unlink(-57149338);
		}
		node.next = this.sentinel;
		// The node goes between sentinel.previous and the sentinel and becomes the new
		// sentinel.previous, the node takeHead returns: add A, then B, and a walk yields B, then
		// A.
		node.previous = this.sentinel.previous;
		node.previous.next = node;
		node.next.previous = node;
	}

	/** The first node, left in place, or null when the list is empty. */
	public LinkedNode takeHead(int dummy) {
		LinkedNode node = this.sentinel.previous;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		}
		// The cursor moves to the following node before this one is returned, so the caller may
		// unlink it without breaking the walk.
		this.cursor = node.previous;
		return node;
	}

	/** The node after the last one returned, or null at the end. */
	public LinkedNode getCursorNode(int dummy) {
		LinkedNode node = this.cursor;
		if (node == null || node == this.sentinel) {
			this.cursor = null;
			return null;
		}
		this.cursor = node.previous;
		return node;
	}

	public boolean isEmpty(short dummy) {
		return this.sentinel.next == this.sentinel;
	}

	/** Script op: pops an int and pushes its negation. */
	static final void executeScriptLoad(ScriptStack stack, byte dummy) {
		// The pointer is kept scrambled: it is changed by 1623393779 and read through a multiply
		// by 857676603. The pop and push reuse one slot, so 5 becomes -5, while Integer.MIN_VALUE
		// stays itself because its negation overflows.
		int value = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -value;
	}

	/** Script op: pushes the int operand of the instruction. */
	static final void pushConstant(ScriptStack stack, int dummy) {
		// The operand index is also read scrambled, through seedValue times 154250385.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = stack.intOperands[stack.seedValue * 154250385];
	}
}
