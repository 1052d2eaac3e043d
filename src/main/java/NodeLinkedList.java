/**
 * Keeps RSBitsBuffer nodes in a circular doubly linked list around a sentinel that links to itself
 * when the list is empty; sentinel.next is the head and sentinel.previous the tail. Insert methods
 * first detach a node that still has a previous link, so re-adding a node moves it. A walk begins
 * with a method that returns an end node and stores its neighbour in cursor. Every remove method
 * unlinks the head. Two static methods push a flag result onto a ScriptStack and register or
 * update a TargetEntry.
 */
public class NodeLinkedList {
    public RSBitsBuffer sentinel;
    /**
     * The node nextNode will return next. It is null before any walk and after a walk reaches the
     * sentinel.
     */
    RSBitsBuffer cursor;

    public void insertLast(RSBitsBuffer node) {
		if (node.previous != null) {
			node.unlink(1245292314);
		}

		// The node's own links are set before its neighbours are patched, because
		// node.previous.next uses the value just set. For example, with sentinel<->A, adding B
		// gives B.previous=A, B.next=sentinel, A.next=B and sentinel.previous=B.
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

    public void appendNode(RSBitsBuffer bitsBuffer, byte unused) {
		if (bitsBuffer.previous != null) {
			bitsBuffer.unlink(2046447049);
		}

		bitsBuffer.previous = sentinel.previous;
		bitsBuffer.next = sentinel;
		bitsBuffer.previous.next = bitsBuffer;
		bitsBuffer.next.previous = bitsBuffer;
	}

	public RSBitsBuffer firstNode() {
        // Iteration starts at the head, and the cursor is set to the node after it.
        RSBitsBuffer node = this.sentinel.next;
        if(node == this.sentinel) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = node.next;
            return node;
        }
    }

	public void clearAll() {
        while (true) {
            RSBitsBuffer node = sentinel.next;
            // The loop ends only once unlinking the head has joined the sentinel back to itself.
            if (sentinel == node) {
                break;
            }
            node.unlink(-1206265182);
        }
        this.cursor = null;
    }

	public RSBitsBuffer removeLastNode() {
        // Unlinks and returns the head (sentinel.next), or returns null when the list is empty.
        // popLast, takeLast, removeTail and removeLast do the same.
        RSBitsBuffer node = this.sentinel.next;
        if (node == this.sentinel) {
            return null;
        }
        node.unlink(-209489106);
        return node;
    }

	public boolean hasNoNodes() {
        return this.sentinel.next == this.sentinel;
    }

	public void clearList(byte mode) {
		while (true) {
			RSBitsBuffer node = sentinel.next;
			if (sentinel == node) {
				break;
			}
			node.unlink(806485917);
		}
		// The cursor is cleared only when mode is above 2. Otherwise it keeps whatever node an
		// earlier walk left in it.
		if (mode > 2) {
			this.cursor = null;
		}
	}

	public NodeLinkedList() {
        this.sentinel = new RSBitsBuffer();
        this.sentinel.next = this.sentinel;
        this.sentinel.previous = this.sentinel;
    }

    public void addFirst(RSBitsBuffer node, int unused) {
        if (node.previous != null) {
			node.unlink(1809139152);
		}

        node.previous = this.sentinel;
        // Inserts the node directly after the sentinel, which makes it the new head.
        node.next = this.sentinel.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    public RSBitsBuffer getLastNode(int unused) {
		RSBitsBuffer node = sentinel.next;
		if (sentinel == node) {
			cursor = null;
			return null;
		} else {
			cursor = node.next;
			return node;
		}
	}

    public void addFirstNode(RSBitsBuffer bitsBuffer) {
		if (bitsBuffer.previous != null) {
			bitsBuffer.unlink(-1645865550);
		}

		bitsBuffer.previous = sentinel;
		bitsBuffer.next = sentinel.next;
		bitsBuffer.previous.next = bitsBuffer;
		bitsBuffer.next.previous = bitsBuffer;
	}

    public RSBitsBuffer nextNode(int unused) {
        // Call this only after a start method has set cursor. It follows next links, so it walks
        // from head to tail.
        RSBitsBuffer node = this.cursor;
        if (sentinel == node) {
			cursor = null;
			return null;
		}
		cursor = node.next;
        return node;
    }

	public RSBitsBuffer previousFromHead() {
		// Starts at the tail and stores the tail's previous neighbour in cursor. nextFromHead and
		// getFirstNode do the same.
		RSBitsBuffer node = sentinel.previous;
		if (node == sentinel) {
			cursor = null;
			return null;
		} else {
			cursor = node.previous;
			return node;
		}
	}

	public RSBitsBuffer popLast() {
		RSBitsBuffer node = sentinel.next;
		if (node == sentinel) {
			return null;
		}
		node.unlink(100232724);
		return node;
	}

	public RSBitsBuffer takeLast() {
        RSBitsBuffer node = sentinel.next;
        if (node == sentinel) {
            return null;
        }
        node.unlink(1034860469);
        return node;
    }

	public RSBitsBuffer removeTail() {
		RSBitsBuffer node = sentinel.next;
		if (node == sentinel) {
			return null;
		}
		node.unlink(497081144);
		return node;
	}

	public boolean isEmpty() {
		return (sentinel.next == sentinel ? 1 : 0) != 0;
	}

	public void addLastNode(RSBitsBuffer node) {
		if (node.previous != null) {
			node.unlink(1503478497);
		}
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}


	public RSBitsBuffer nextFromHead() {
        RSBitsBuffer node = sentinel.previous;
		if (node == sentinel) {
			cursor = null;
			return null;
		}
		cursor = node.previous;
		return node;

    }

	public RSBitsBuffer getFirstNode(byte unused) {
        RSBitsBuffer node = this.sentinel.previous;
        if (node == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = node.previous;
        return node;
    }

    public RSBitsBuffer removeLast(byte unused) {
        RSBitsBuffer node = sentinel.next;
        if (node == sentinel) {
            return null;
        }
        node.unlink(1959498389);
        return node;
    }

	public boolean isEmptyList(byte unused) {
        return this.sentinel.next == this.sentinel;
    }

	static final void pushHasFlag(ScriptStack stack, int unused) {
		int flagId = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		// Pops the flag id and pushes 1 or 0 for whether its comparator entry is enabled. The
		// pointer moves down and back up by the same step, so it ends where it began.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ComparatorHolder.comparator.get(flagId, 907329977).enabled ? 1 : 0;
	}

	static void registerTarget(int plane, int x, int y, int type, int secondaryId, int secondaryOrientation,
			FriendIgnoreList target, int unused) {
		TargetEntry debugKey = null;

		// Scans the existing entries for one matching plane, x, y and type. Each stored field is
		// multiplied back before it is compared.
		for (TargetEntry key = (TargetEntry) TargetEntry.entries
				.nextForward((byte) 73); key != null; key = (TargetEntry) TargetEntry.entries.takeCursorForward((byte) 31)) {
			if (1269600441 * key.plane == plane && x == 1115046379 * key.x
					&& 179455299 * key.y == y && type == -1620629393 * key.type) {
				debugKey = key;
				break;
			}
		}

		if (debugKey == null) {
			debugKey = new TargetEntry();
			debugKey.plane = 1636988297 * plane;
			debugKey.type = 758593167 * type;
			debugKey.x = -976822589 * x;
			debugKey.y = -1796771989 * y;
			TargetEntry.entries.addLast3(debugKey, (byte) -17);
		}

		// Whether the entry was found or just created, it receives the secondary fields and the
		// target and is marked registered and not pending.
		debugKey.secondaryId = -624729053 * secondaryId;
		debugKey.secondaryOrientation = -468514981 * secondaryOrientation;
		debugKey.target = target;
		debugKey.registered = true;
		debugKey.pending = false;
	}
}
