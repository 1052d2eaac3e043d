/*
 * Walks a bucketed table of linked nodes: each bucket is a sentinel whose next field starts a
 * chain that loops back to it, and the walk moves through the chains bucket by bucket, skipping
 * empty ones. nextNode holds the node to return next and lastNode the one just returned, which the
 * remove methods unlink. The several next, hasNext, first-node and remove methods repeat the same
 * bodies. drawFrame, readEntry, isZeroOrThree and the script helpers are separate static utilities
 * that only share the class.
 */
import java.util.Iterator;

// Iterates the nodes of every bucket in a linked node table.
public class LastTime implements Iterator {

	/**
	 * Node to hand out on the next call; it equals the current bucket's sentinel once that chain
	 * is used up.
	 */
	RSBitsBuffer		 nextNode;
	/**
	 * Current bucket position in scaled form; every read selects the bucket with 2107585601 *
	 * index - 1, and each advance subtracts 272180287.
	 */
	int					index;
	/**
	 * Node returned by the latest next; null after reset or a removal, so a second remove without
	 * a next between them throws IllegalStateException.
	 */
	RSBitsBuffer		 lastNode	   = null;
	LinkedNodeTable table;
	public static long			  timestamp;

	/**
	 * Unlike next, this moves index and nextNode forward to the first non-empty bucket, so a
	 * following next returns that node from its first branch. At the end it leaves nextNode on the
	 * last sentinel it examined and returns false.
	 */
	public boolean hasNextNode() {
		if (this.nextNode != this.table.buckets[2107585601 * this.index - 1]) {
			return true;
		}
		// The bound compares the scaled index with bucketCount read through its own multiplier, so
		// the loop stops after the last bucket.
		while (this.index * 2107585601 < this.table.bucketCount * 323750791) {
			this.index -= 272180287;
			if (this.table.buckets[this.index * 2107585601 - 1].next != this.table.buckets[this.index * 2107585601 - 1]) {
				this.nextNode = this.table.buckets[this.index * 2107585601 - 1].next;
				return true;
			}
			this.nextNode = this.table.buckets[this.index * 2107585601 - 1];
		}
		return false;
	}

	/**
	 * reset must run here so nextNode starts at the head of bucket 0 before any call.
	 */
	public LastTime(LinkedNodeTable linkedList) {
		this.table = linkedList;
		reset((byte) 2);
	}

	/**
	 * Restarts the walk and returns the first node of the first non-empty bucket, or null when
	 * every bucket is empty.
	 */
	public RSBitsBuffer getFirstNode(byte flag) {
		reset((byte) 2);
		return (RSBitsBuffer) next();
	}

	/**
	 * Returns the rest of the current chain first; once nextNode is back at the bucket's sentinel,
	 * it advances bucket by bucket until one whose first node is not the sentinel, and returns
	 * null once the index reaches bucketCount.
	 */
	@Override
	public Object next() {
		if (this.table.buckets[2107585601 * this.index - 1] != this.nextNode) {
			RSBitsBuffer node = this.nextNode;
			// Taking the successor now keeps the walk going even if the caller removes the node
			// being returned.
			this.nextNode = node.next;
			this.lastNode = node;
			return node;
		}
		RSBitsBuffer node;
		do {
			// Checked before each advance, so at the last bucket the call returns null instead of
			// stepping further.
			if (this.index * 2107585601 >= this.table.bucketCount * 323750791) {
				return null;
			}
			this.index -= 272180287;
			node = this.table.buckets[this.index * 2107585601 - 1].next;
		} while (node == this.table.buckets[this.index * 2107585601 - 1]);
		this.nextNode = node.next;
		this.lastNode = node;
		return node;
	}

	/**
	 * Valid once per returned node: lastNode is cleared after unlinking, so calling again before
	 * next throws.
	 */
	public void removeCurrent() {
		if (this.lastNode == null) {
			throw new IllegalStateException();
		}
		this.lastNode.unlink(1163842508);
		this.lastNode = null;
	}

	/**
	 * Same contract as removeCurrent, for callers using the Iterator interface.
	 */
	@Override
	public void remove() {
		if (this.lastNode == null) {
			throw new IllegalStateException();
		}
		this.lastNode.unlink(86103724);
		this.lastNode = null;
	}

	/**
	 * Same bucket-skipping look-ahead as hasNextNode, which also moves nextNode forward.
	 */
	@Override
	public boolean hasNext() {
		if (this.nextNode != this.table.buckets[2107585601 * this.index - 1]) {
			return true;
		}
		while (this.index * 2107585601 < this.table.bucketCount * 323750791) {
			this.index -= 272180287;
			if (this.table.buckets[this.index * 2107585601 - 1].next != this.table.buckets[this.index * 2107585601 - 1]) {
				this.nextNode = this.table.buckets[this.index * 2107585601 - 1].next;
				return true;
			}
			this.nextNode = this.table.buckets[this.index * 2107585601 - 1];
		}
		return false;
	}

	/**
	 * Same as removeCurrent.
	 */
	public void removeCurrentAgain() {
		if (this.lastNode == null) {
			throw new IllegalStateException();
		}
		this.lastNode.unlink(-43292178);
		this.lastNode = null;
	}

	/**
	 * Same walk as next.
	 */
	public Object nextNodeAgain() {
		if (this.table.buckets[2107585601 * this.index - 1] != this.nextNode) {
			RSBitsBuffer node = this.nextNode;
			this.nextNode = node.next;
			this.lastNode = node;
			return node;
		}
		RSBitsBuffer node;
		do {
			if (this.index * 2107585601 >= this.table.bucketCount * 323750791) {
				return null;
			}
			this.index -= 272180287;
			node = this.table.buckets[this.index * 2107585601 - 1].next;
		} while (node == this.table.buckets[this.index * 2107585601 - 1]);
		this.nextNode = node.next;
		this.lastNode = node;
		return node;
	}

	/**
	 * Same walk as next.
	 */
	public Object nextNodeOnce() {
		if (this.table.buckets[2107585601 * this.index - 1] != this.nextNode) {
			RSBitsBuffer node = this.nextNode;
			this.nextNode = node.next;
			this.lastNode = node;
			return node;
		}
		RSBitsBuffer node;
		do {
			if (this.index * 2107585601 >= this.table.bucketCount * 323750791) {
				return null;
			}
			this.index -= 272180287;
			node = this.table.buckets[this.index * 2107585601 - 1].next;
		} while (node == this.table.buckets[this.index * 2107585601 - 1]);
		this.nextNode = node.next;
		this.lastNode = node;
		return node;
	}

	/**
	 * Same as getFirstNode.
	 */
	public RSBitsBuffer getFirstNodeAgain() {
		reset((byte) 2);
		return (RSBitsBuffer) next();
	}

	/**
	 * Same as removeCurrent.
	 */
	public void removeCurrentOnce() {
		if (this.lastNode == null) {
			throw new IllegalStateException();
		}
		this.lastNode.unlink(-467882087);
		this.lastNode = null;
	}

	void reset(byte flag) {
		// Starts at the head of bucket 0; if bucket 0 is empty this is its sentinel, and next then
		// moves on to later buckets.
		this.nextNode = this.table.buckets[0].next;
		this.index = -272180287;
		// Clearing lastNode means a remove right after reset throws.
		this.lastNode = null;
	}

	/**
	 * Same as removeCurrent.
	 */
	public void removeCurrentLast() {
		if (this.lastNode == null) {
			throw new IllegalStateException();
		}
		this.lastNode.unlink(1612836631);
		this.lastNode = null;
	}

	/**
	 * Same as getFirstNode.
	 */
	public RSBitsBuffer getFirstNodeOnce() {
		reset((byte) 2);
		return (RSBitsBuffer) next();
	}

	// Loads the frame pieces on first use, then tiles the edges and draws the corners.
	static void drawFrame(Renderer renderer, int offsetX, int offsetY, int width, int height, int thickness, int pad) {
		// The sprites live in static fields of other classes, so once loaded they are shared by
		// every later call; loading waits until all three archive files are ready, and until then
		// nothing is drawn.
		if (Language.frameBottomEdge == null || CameraState.frameLeftEdge == null || OutputStreamImpl.frameBottomLeftCorner == null) {
			if (StringEncoder.spriteArchive.isFileReadyAt(485009013 * CameraState.frameBottomEdgeId, (byte) 127) && StringEncoder.spriteArchive.isFileReadyAt(-593819297 * ScriptUtil.activeCount, (byte) 56) && StringEncoder.spriteArchive
					.isFileReadyAt(469935121 * CacheSlotLoader.loadCounter, (byte) 10)) {
				// One buffer yields both side edges: it becomes the left edge, invalidateCache is
				// called, and a second canvas from the same buffer becomes the right edge; the
				// corner buffer likewise yields both corners.
				AbstractBuffer frameBuffer = ModelLoader.loadBuffer(StringEncoder.spriteArchive, -593819297 * ScriptUtil.activeCount, 0);
				CameraState.frameLeftEdge = renderer.createCanvas(frameBuffer, true);
				frameBuffer.invalidateCache();
				Cp1252Codec.frameRightEdge = renderer.createCanvas(frameBuffer, true);
				Language.frameBottomEdge = renderer.createCanvas(ModelLoader.loadBuffer(StringEncoder.spriteArchive, 485009013 * CameraState.frameBottomEdgeId, 0), true);
				frameBuffer = ModelLoader.loadBuffer(StringEncoder.spriteArchive, 469935121 * CacheSlotLoader.loadCounter, 0);
				OutputStreamImpl.frameBottomLeftCorner = renderer.createCanvas(frameBuffer, true);
				frameBuffer.invalidateCache();
				FeatureCheck.frameBottomRightCorner = renderer.createCanvas(frameBuffer, true);
			}
		}
		if (Language.frameBottomEdge != null && CameraState.frameLeftEdge != null && OutputStreamImpl.frameBottomLeftCorner != null) {
			int x;
			int y;
			// Number of whole bottom-edge tiles between the two corners, with getClipMaxX used as
			// a sprite's width; e.g. width 100, corner width 10 and tile width 15 give (100 - 20)
			// / 15 = 5 tiles, leaving 5 pixels undrawn.
			int maxX = (width - OutputStreamImpl.frameBottomLeftCorner.getClipMaxX() * 2) / Language.frameBottomEdge.getClipMaxX();
			for (x = 0; x < maxX; x++) {
				Language.frameBottomEdge.drawLineFast(offsetX + OutputStreamImpl.frameBottomLeftCorner.getClipMaxX() + x * Language.frameBottomEdge.getClipMaxX(), height + offsetY - Language.frameBottomEdge.getClipX());
			}
			// x is reused as the count of side-edge tiles, filling the height below thickness down
			// to the top of the corners, with getClipX used as a sprite's height.
			x = (height - thickness - OutputStreamImpl.frameBottomLeftCorner.getClipX()) / CameraState.frameLeftEdge.getClipX();
			for (y = 0; y < x; y++) {
				CameraState.frameLeftEdge.drawLineFast(offsetX, offsetY + thickness + y * CameraState.frameLeftEdge.getClipX());
				// Both sides step by the left edge's height.
				Cp1252Codec.frameRightEdge.drawLineFast(offsetX + width - Cp1252Codec.frameRightEdge.getClipMaxX(), thickness + offsetY + y * CameraState.frameLeftEdge.getClipX());
			}
			// Corners go last, at the bottom of the box, and both are placed using the left
			// corner's size.
			OutputStreamImpl.frameBottomLeftCorner.drawLineFast(offsetX, height + offsetY - OutputStreamImpl.frameBottomLeftCorner.getClipX());
			FeatureCheck.frameBottomRightCorner.drawLineFast(offsetX + width - OutputStreamImpl.frameBottomLeftCorner.getClipMaxX(), height + offsetY - OutputStreamImpl.frameBottomLeftCorner.getClipX());
		}
	}

	/**
	 * Java evaluates arguments left to right, so the buffer is read as eight ints, then a medium,
	 * then an unsigned byte, in the order the ConfigEntry constructor takes them.
	 */
	static ConfigEntry readEntry(RSByteBuffer buffer, byte flag) {
		return new ConfigEntry(buffer.readInt((byte) -29), buffer.readInt((byte) -34), buffer.readInt((byte) 72), buffer.readInt((byte) 62), buffer.readInt((byte) 13), buffer
				.readInt((byte) 16), buffer.readInt((byte) -16), buffer.readInt((byte) -67), buffer.readMedium((byte) 0), buffer.readUnsignedByte());
	}

	/**
	 * True for 0 and 3 only.
	 */
	static boolean isZeroOrThree(int i, byte flag) {
		if (i != 0 && 3 != i) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Pops one int; the whole value looks up the cached definition, while its high 16 bits index
	 * ScriptTable.widgetEntries.
	 */
	static final void applyAnimationFromStack(ScriptStack stack, int flag) {
		int number = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];

		LocationDefinition		  x	  = VarBitCache.getCachedObject(number, (byte) 28);
		WidgetEntries componentDefinitions = ScriptTable.widgetEntries[number >> 16];
		WaveTextureOperation.applyActorAnimation(x, componentDefinitions, true, 2, stack, -1647539664);
	}

	/**
	 * Pops an id and pushes that definition's value, so the int stack depth is unchanged.
	 */
	static final void pushLocationValue(ScriptStack stack, int flag) {
		int number = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];

		LocationDefinition x = VarBitCache.getCachedObject(number, (byte) 55);
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 721561381 * x.value;
	}

	/**
	 * Pops two strings and a start index and pushes str1.indexOf(str2, start); e.g. "abcabc", "bc"
	 * and 2 give 4, and a missing substring gives -1.
	 */
	static final void pushStringIndex(ScriptStack stack, int flag) {
		stack.objectStackPointer -= -1575721170;
		String str1 = (String) stack.objectStack[2010348583 * stack.objectStackPointer];
		String str2 = (String) stack.objectStack[2010348583 * stack.objectStackPointer + 1];
		int	i	= stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = str1.indexOf(str2, i);
	}

	static final void handleOpcode205(ScriptStack stack, int dummy) {
		// Nothing shows which unused handler here op 205 is; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode399(ScriptStack stack, int dummy) {
		// Nothing shows which unused handler here op 399 is; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode586(ScriptStack stack, int dummy) {
		// Nothing shows which unused handler here op 586 is; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
