/*
 * A binary min-heap priority queue of distinct elements, ordered by a comparator or, when that is
 * null, by natural ordering. Each element lives in a ClientUtils node that records its own array
 * slot in its delay field, and a HashMap from element to node lets contains and removal of any
 * element find it without scanning. Inserts place a node at the first free slot and sift it up.
 * Polls move the last node to the root and sift it down. Removing an arbitrary element moves the
 * last node into the hole and sifts it whichever way it needs. Several public methods share
 * identical bodies, so a change to one behaviour has to be repeated in each copy.
 */
import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * As an AbstractQueue, the inherited add, element and no-argument remove go through the offer,
 * peek and poll defined here.
 */
public class HashedPriorityQueue extends AbstractQueue {

    /**
     * Membership is answered from the map alone, in expected constant time, without touching the
     * heap array.
     */
    public boolean hasKey(Object key) {
        return this.map.containsKey(key);
    }

    /**
     * Removes any element, not just the head: the map yields its node, and the node's stored slot
     * locates the hole to refill. Returns false and changes nothing when the element is absent.
     */
    public boolean removeKey(Object key) {
        ClientUtils node = (ClientUtils) this.map.remove(key);
        if (node == null) {
            return false;
        } else {
            // modCount changes on each structural change. The size update then shrinks the count,
            // so the count read through size() now indexes the last occupied slot.
            this.modCount += 1152938261;
            this.size -= 889728663;
            // node.delay times -768697965 is the slot the removed node held. If that is the last
            // slot, clearing it is enough and nothing else moves.
            if (this.size * -862310105 == node.delay * -768697965) {
                this.nodes[-862310105 * this.size] = null;
            } else {
                // Otherwise the last node fills the hole. It may be larger than the hole's
                // children or smaller than its parent, so siftDown is tried first and siftUp runs
                // only if siftDown left it in place. Example: in [1,5,2,7,6,3], removing 7 moves 3
                // into slot 3, which has no children; siftUp then swaps it with 5 at slot 1,
                // giving [1,3,2,5,6].
                ClientUtils node2 = this.nodes[this.size * -862310105];
                this.nodes[this.size * -862310105] = null;
                this.nodes[node.delay * -768697965] = node2;
                // The moved node takes over the removed node's stored delay value unchanged, since
                // both now refer to the same slot.
                this.nodes[node.delay * -768697965].delay = 1 * node.delay;
                siftDown(-768697965 * node.delay, -395050102);
                if (this.nodes[-768697965 * node.delay] == node2) {
                    siftUp(-768697965 * node.delay, (byte) 110);
                }
            }

            return true;
        }
    }

    /**
     * Grows to twice the length plus one, so 0 becomes 1 and 10 becomes 21, which also lets a
     * queue built with capacity zero accept elements. copyOf keeps every node at its index.
     */
    void grow(int capacity) {
        int newCapacity = 1 + (this.nodes.length << 1);
        this.nodes = Arrays.copyOf(this.nodes, newCapacity);
    }

    public int size() {
        return this.size * -862310105;
    }

    /**
     * Duplicates are judged by the map's equals and hashCode and are refused with an exception
     * rather than a false return, because the map can hold only one node per element.
     */
    public boolean offer(Object element) {
        if (this.map.containsKey(element)) {
            throw new IllegalArgumentException("");
        } else {
            this.modCount += 1152938261;
            // The count before insertion is the slot the new node takes, and the array grows first
            // when that slot is past its end.
            int size = this.size * -862310105;
            if (size >= this.nodes.length) {
                grow(401986714);
            }
            this.size += 889728663;
            // A first element is already the root, so it needs no sifting.
            if (size == 0) {
                this.nodes[0] = new ClientUtils(element, 0);
                this.map.put(element, this.nodes[0]);
            } else {
                this.nodes[size] = new ClientUtils(element, size);
                this.map.put(element, this.nodes[size]);
                // Example with natural ordering: offering 1 to [2,5,4] puts it at slot 3. Its
                // parent (3-1)>>>1 = 1 holds 5, so 5 moves down. Slot 0 holds 2, so 2 moves down
                // too. The result is [1,2,4,5].
                siftUp(size, (byte) 51);
            }

            return true;
        }
    }

    /**
     * Shifts the smaller child up at each step instead of swapping, and writes the starting node
     * only once, at its final slot. Every node that moves has its delay rewritten, so later
     * removals still find the right slot.
     */
    void siftDown(int index, int ignored) {
        ClientUtils node = this.nodes[index];
        // Slots below half the count have at least one child. Once index reaches that bound it is
        // a leaf and the loop ends.
        int minChild = this.size * -862310105 >>> 1;

        while (index < minChild) {
            int leftChildIndex = 1 + (index << 1);
            ClientUtils leftChild = this.nodes[leftChildIndex];
            int rightChildIndex = (index << 1) + 2;
            ClientUtils rightChild = this.nodes[rightChildIndex];
            int smallerChildIndex;
            if (this.comparator != null) {
                // The right child is used only when it lies inside the count and is strictly
                // smaller, so on a tie the left child is chosen.
                if (rightChildIndex < this.size * -862310105 && this.comparator.compare(leftChild.element, rightChild.element) > 0) {
                    smallerChildIndex = rightChildIndex;
                } else {
                    smallerChildIndex = leftChildIndex;
                }
            } else if (rightChildIndex < this.size * -862310105 && ((Comparable) leftChild.element).compareTo(rightChild.element) > 0) {
                smallerChildIndex = rightChildIndex;
            } else {
                smallerChildIndex = leftChildIndex;
            }

            if (this.comparator != null) {
                // Stopping on a result of zero or less leaves the node above a child that compares
                // equal, which saves a move.
                if (this.comparator.compare(node.element, this.nodes[smallerChildIndex].element) <= 0) {
                    break;
                }
            } else if (((Comparable) node.element).compareTo(this.nodes[smallerChildIndex].element) <= 0) {
                break;
            }

            this.nodes[index] = this.nodes[smallerChildIndex];
            this.nodes[index].delay = index * 1248160923;
            index = smallerChildIndex;
        }

        this.nodes[index] = node;
        this.nodes[index].delay = 1248160923 * index;
    }

    /**
     * Returns and removes the least element, or null when the queue is empty.
     */
    public Object poll() {
        if (this.size * -862310105 == 0) {
            return null;
        } else {
            this.modCount += 1152938261;
            Object result = this.nodes[0].element;
            // The map entry goes first, because the root slot is overwritten below.
            this.map.remove(result);
            this.size -= 889728663;
            // When only one element was held, clearing its slot empties the queue and there is
            // nothing to sift.
            if (this.size * -862310105 == 0) {
                this.nodes[-862310105 * this.size] = null;
            } else {
                // The last node moves to the root and sinks. Example: polling [1,3,2,5,6] moves 6
                // to the root, then 2, the smaller child at slot 2, rises, giving [2,3,6,5].
                this.nodes[0] = this.nodes[this.size * -862310105];
                this.nodes[0].delay = 0;
                // Clearing the vacated tail slot keeps slots at and past the count null.
                this.nodes[-862310105 * this.size] = null;
                siftDown(0, -1407488998);
            }

            return result;
        }
    }

    /**
     * Same upward climb as siftUp: while the node is smaller than its parent, the parent shifts
     * down a level and the node is written once at the end.
     */
    void siftUpCopy(int index) {
        ClientUtils node = this.nodes[index];

        while (index > 0) {
            // (index-1)>>>1 gives the parent: slots 1 and 2 map to 0, slots 3 and 4 to 1.
            int parentIndex = index - 1 >>> 1;
            ClientUtils parent = this.nodes[parentIndex];
            if (this.comparator != null) {
                // The climb stops at a parent that compares equal, so an equal element stays below
                // the one already there.
                if (this.comparator.compare(node.element, parent.element) >= 0) {
                    break;
                }
            } else if (((Comparable) node.element).compareTo(parent.element) >= 0) {
                break;
            }

            this.nodes[index] = parent;
            this.nodes[index].delay = index * 1248160923;
            index = parentIndex;
        }

        this.nodes[index] = node;
        this.nodes[index].delay = 1248160923 * index;
    }

    /**
     * Called by every insert and by arbitrary removal to restore heap order upward from index,
     * updating the delay of each node it moves.
     */
    void siftUp(int index, byte ignored) {
        ClientUtils node = this.nodes[index];

        while (index > 0) {
            int parentIndex = index - 1 >>> 1;
            ClientUtils parent = this.nodes[parentIndex];
            if (this.comparator != null) {
                if (this.comparator.compare(node.element, parent.element) >= 0) {
                    break;
                }
            } else if (((Comparable) node.element).compareTo(parent.element) >= 0) {
                break;
            }

            this.nodes[index] = parent;
            this.nodes[index].delay = index * 1248160923;
            index = parentIndex;
        }

        this.nodes[index] = node;
        this.nodes[index].delay = 1248160923 * index;
    }

    public boolean containsElement(Object element) {
        return this.map.containsKey(element);
    }

    /**
     * Answered by the map, so equality here means equals and hashCode, not a comparator result of
     * zero.
     */
    public boolean contains(Object element) {
        return this.map.containsKey(element);
    }

    /**
     * AbstractCollection.toArray copies through the iterator. Sorting the copy returns the
     * elements in priority order whatever order the iterator gives, and leaves the heap untouched.
     * With no comparator the elements must be Comparable.
     */
    public Object[] toArray() {
        Object[] result = super.toArray();
        if (this.comparator != null) {
            Arrays.sort(result, this.comparator);
        } else {
            Arrays.sort(result);
        }

        return result;
    }

    public Iterator iterator() {
        return new HeapIterator(this);
    }

    /**
     * Same arbitrary removal as removeKey, here overriding Collection.remove(Object).
     */
    public boolean remove(Object element) {
        ClientUtils node = (ClientUtils) this.map.remove(element);
        if (node == null) {
            return false;
        } else {
            this.modCount += 1152938261;
            this.size -= 889728663;
            // A removed node that held the last slot needs no refill.
            if (this.size * -862310105 == node.delay * -768697965) {
                this.nodes[-862310105 * this.size] = null;
            } else {
                ClientUtils lastNode = this.nodes[this.size * -862310105];
                this.nodes[this.size * -862310105] = null;
                this.nodes[node.delay * -768697965] = lastNode;
                this.nodes[node.delay * -768697965].delay = 1 * node.delay;
                // The refilled slot is sifted down first, and up only if it stayed put.
                siftDown(-768697965 * node.delay, -1597713192);
                if (this.nodes[-768697965 * node.delay] == lastNode) {
                    siftUp(-768697965 * node.delay, (byte) 51);
                }
            }

            return true;
        }
    }

    /**
     * The root holds the least element. An empty queue returns null instead of throwing.
     */
    public Object peekElement() {
        return this.size * -862310105 == 0 ? null : this.nodes[0].element;
    }

    /**
     * Same insertion as offer, including the exception on a duplicate.
     */
    public boolean addElement(Object element) {
        if (this.map.containsKey(element)) {
            throw new IllegalArgumentException("");
        } else {
            this.modCount += 1152938261;
            int size = this.size * -862310105;
            if (size >= this.nodes.length) {
                grow(1140878207);
            }

            this.size += 889728663;
            if (size == 0) {
                this.nodes[0] = new ClientUtils(element, 0);
                this.map.put(element, this.nodes[0]);
            } else {
                this.nodes[size] = new ClientUtils(element, size);
                this.map.put(element, this.nodes[size]);
                siftUp(size, (byte) 79);
            }

            return true;
        }
    }

    /**
     * Same insertion as offer.
     */
    public boolean addItem(Object element) {
        if (this.map.containsKey(element)) {
            throw new IllegalArgumentException("");
        } else {
            this.modCount += 1152938261;
            int size = this.size * -862310105;
            if (size >= this.nodes.length) {
                grow(-338709401);
            }

            this.size += 889728663;
            if (size == 0) {
                this.nodes[0] = new ClientUtils(element, 0);
                this.map.put(element, this.nodes[0]);
            } else {
                this.nodes[size] = new ClientUtils(element, size);
                this.map.put(element, this.nodes[size]);
                siftUp(size, (byte) 13);
            }

            return true;
        }
    }

    public int getSize() {
        return this.size * -862310105;
    }

    public Object peek() {
        return this.size * -862310105 == 0 ? null : this.nodes[0].element;
    }

    /**
     * The comparator may be null, in which case natural ordering is used. A capacity of zero works
     * because grow yields one slot; a negative capacity makes the array allocation throw.
     */
    HashedPriorityQueue(int initialCapacity, Comparator comparator) {
        this.nodes = new ClientUtils[initialCapacity];
        this.map = new HashMap();
        this.comparator = comparator;
    }

    /**
     * Same head removal as poll.
     */
    public Object pollElement() {
        if (this.size * -862310105 == 0) {
            return null;
        } else {
            this.modCount += 1152938261;
            Object result = this.nodes[0].element;
            this.map.remove(result);
            this.size -= 889728663;
            if (this.size * -862310105 == 0) {
                this.nodes[-862310105 * this.size] = null;
            } else {
                this.nodes[0] = this.nodes[this.size * -862310105];
                this.nodes[0].delay = 0;
                this.nodes[-862310105 * this.size] = null;
                siftDown(0, -675496348);
            }

            return result;
        }
    }

    public boolean removeElement(Object element) {
        ClientUtils node = (ClientUtils) this.map.remove(element);
        if (node == null) {
            return false;
        } else {
            this.modCount += 1152938261;
            this.size -= 889728663;
            if (this.size * -862310105 == node.delay * -768697965) {
                this.nodes[-862310105 * this.size] = null;
            } else {
                ClientUtils lastNode = this.nodes[this.size * -862310105];
                this.nodes[this.size * -862310105] = null;
                this.nodes[node.delay * -768697965] = lastNode;
                this.nodes[node.delay * -768697965].delay = 1 * node.delay;
                siftDown(-768697965 * node.delay, -826352592);
                if (this.nodes[-768697965 * node.delay] == lastNode) {
                    siftUp(-768697965 * node.delay, (byte) 80);
                }
            }

            return true;
        }
    }

    /**
     * Same insertion as offer.
     */
    public boolean insertElement(Object element) {
        if (this.map.containsKey(element)) {
            throw new IllegalArgumentException("");
        } else {
            this.modCount += 1152938261;
            int size = this.size * -862310105;
            if (size >= this.nodes.length) {
                grow(1291773640);
            }

            this.size += 889728663;
            if (size == 0) {
                this.nodes[0] = new ClientUtils(element, 0);
                this.map.put(element, this.nodes[0]);
            } else {
                this.nodes[size] = new ClientUtils(element, size);
                this.map.put(element, this.nodes[size]);
                siftUp(size, (byte) 119);
            }

            return true;
        }
    }

    public int getCount() {
        return this.size * -862310105;
    }

    /**
     * Same downward sift as siftDown, without the second argument.
     */
    void siftDownAlt(int index) {
        ClientUtils node = this.nodes[index];
        int minChild = this.size * -862310105 >>> 1;

        while (index < minChild) {
            int leftChildIndex = 1 + (index << 1);
            ClientUtils leftChild = this.nodes[leftChildIndex];
            int rightChildIndex = (index << 1) + 2;
            ClientUtils rightChild = this.nodes[rightChildIndex];
            int smallerChildIndex;
            if (this.comparator != null) {
                if (rightChildIndex < this.size * -862310105 && this.comparator.compare(leftChild.element, rightChild.element) > 0) {
                    smallerChildIndex = rightChildIndex;
                } else {
                    smallerChildIndex = leftChildIndex;
                }
            } else if (rightChildIndex < this.size * -862310105 && ((Comparable) leftChild.element).compareTo(rightChild.element) > 0) {
                smallerChildIndex = rightChildIndex;
            } else {
                smallerChildIndex = leftChildIndex;
            }

            if (this.comparator != null) {
                if (this.comparator.compare(node.element, this.nodes[smallerChildIndex].element) <= 0) {
                    break;
                }
            } else if (((Comparable) node.element).compareTo(this.nodes[smallerChildIndex].element) <= 0) {
                break;
            }

            this.nodes[index] = this.nodes[smallerChildIndex];
            this.nodes[index].delay = index * 1248160923;
            index = smallerChildIndex;
        }

        this.nodes[index] = node;
        this.nodes[index].delay = 1248160923 * index;
    }

    /**
     * Same head removal as poll.
     */
    public Object takeHead() {
        if (this.size * -862310105 == 0) {
            return null;
        } else {
            this.modCount += 1152938261;
            Object result = this.nodes[0].element;
            this.map.remove(result);
            this.size -= 889728663;
            if (this.size * -862310105 == 0) {
                this.nodes[-862310105 * this.size] = null;
            } else {
                this.nodes[0] = this.nodes[this.size * -862310105];
                this.nodes[0].delay = 0;
                this.nodes[-862310105 * this.size] = null;
                siftDown(0, -238844138);
            }

            return result;
        }
    }

    public boolean containsKey(Object key) {
        return this.map.containsKey(key);
    }

    /**
     * Same growth rule as grow: twice the length plus one.
     */
    void growArray() {
        int newCapacity = 1 + (this.nodes.length << 1);
        this.nodes = Arrays.copyOf(this.nodes, newCapacity);
    }

    /**
     * Same sorted copy as toArray.
     */
    public Object[] toSortedArray() {
        Object[] result = super.toArray();
        if (this.comparator != null) {
            Arrays.sort(result, this.comparator);
        } else {
            Arrays.sort(result);
        }

        return result;
    }

    public Iterator newIterator() {
        return new HeapIterator(this);
    }

    /**
     * Uses natural ordering, so elements must implement Comparable or the first comparison throws
     * ClassCastException.
     */
    public HashedPriorityQueue(int initialCapacity) {
        this(initialCapacity, null);
    }

    public int getLength() {
        return this.size * -862310105;
    }

    public int getElementCount() {
        return this.size * -862310105;
    }

    /**
     * Same head removal as poll.
     */
    public Object extractHead() {
        if (this.size * -862310105 == 0) {
            return null;
        } else {
            this.modCount += 1152938261;
            Object result = this.nodes[0].element;
            this.map.remove(result);
            this.size -= 889728663;
            if (this.size * -862310105 == 0) {
                this.nodes[-862310105 * this.size] = null;
            } else {
                this.nodes[0] = this.nodes[this.size * -862310105];
                this.nodes[0].delay = 0;
                this.nodes[-862310105 * this.size] = null;
                siftDown(0, 11249544);
            }

            return result;
        }
    }

    /**
     * Maps each element to its node. Its keys are exactly the queued elements, which is why
     * duplicates are refused.
     */
    Map map;
    /**
     * Holds the element count as stored. Every read multiplies it by -862310105, and every insert
     * or removal adds or subtracts 889728663.
     */
    int size;
    /**
     * Changed on every insert and every removal.
     */
    int modCount;
    /**
     * Heap array: slot i's children are at 2i+1 and 2i+2, and slots from the count onward are
     * null.
     */
    ClientUtils[] nodes;
    /**
     * Null means natural ordering.
     */
    Comparator comparator;

    // Draws a filled ellipse centred on (centerX, centerY) into the scanline rows: the area inside the
    // inner ellipse (radii shrunk by border) gets colorOuter, the ring around it colorInner.
    // Both edges are traced with incremental midpoint error terms.
    static void fillEllipseSpans(int centerX, int centerY, int radiusX, int radiusY, int colorOuter, int colorInner, int border, int cacheFlag) {

        // xOffset starts at 0 because the trace begins at the top of the outer ellipse, where its
        // width is zero, and yRemain counts down from radiusY.
        int xOffset = 0;
        int yRemain = radiusY;

        int xInnerOffset = 0;
        // Example: radiusX 10, radiusY 10 and border 3 give inner radii of 7, so the ring is 3
        // pixels thick at the sides.
        int innerRadiusX = radiusX - border;
        int innerRadiusY = radiusY - border;

        int rxSq = radiusX * radiusX;
        int rySq = radiusY * radiusY;

        int innerRxSq = innerRadiusX * innerRadiusX;
        int innerRySq = innerRadiusY * innerRadiusY;

        int tworySq = rySq << 1;
        int tworxSq = rxSq << 1;
        int twoInnerRySq = innerRySq << 1;
        int twoInnerRxSq = innerRxSq << 1;

        int twoRadiusY = radiusY << 1;
        int twoInnerRadiusY = innerRadiusY << 1;

        // Starting decision values for each edge. An x error below zero means the edge still lies
        // further out at this height, so x advances.
        int outerErrorX = (1 - twoRadiusY) * rxSq + tworySq;
        int outerErrorY = rySq - tworxSq * (twoRadiusY - 1);
        int innerErrorX = twoInnerRySq + (1 - twoInnerRadiusY) * innerRxSq;
        int innerErrorY = innerRySq - (twoInnerRadiusY - 1) * twoInnerRxSq;

        int fourRxSq = rxSq << 2;
        int fourRySq = rySq << 2;
        int fourInnerRxSq = innerRxSq << 2;
        int fourInnerRySq = innerRySq << 2;

        // Step terms hold the next increments and grow by the constant second differences fourRySq
        // and fourRxSq, so the loop needs no multiplication.
        int outerStepX = tworySq * 3;
        int outerStepY = (twoRadiusY - 3) * tworxSq;
        int innerStepX = twoInnerRySq * 3;
        int innerStepY = twoInnerRxSq * (twoInnerRadiusY - 3);

        int outerStepXY = fourRySq;
        int outerStepYX = fourRxSq * (radiusY - 1);
        int innerStepXY = fourInnerRySq;
        int innerStepYX = fourInnerRxSq * (innerRadiusY - 1);

        // The centre row is filled at full radii before the loop. Rows are not clipped, so
        // centerY±radiusY must index ViewportClip.rows.
        int[] pixels = ViewportClip.rows[centerY];
        // Centre row at full radii: ring from the outer left edge to the inner left edge, the
        // inner area, then ring out to the right edge.
        IntArrayFill.fillIntRange(pixels, centerX - radiusX, centerX - innerRadiusX, colorInner, (byte) 6);
        IntArrayFill.fillIntRange(pixels, centerX - innerRadiusX, innerRadiusX + centerX, colorOuter, (byte) 6);
        IntArrayFill.fillIntRange(pixels, innerRadiusX + centerX, radiusX + centerX, colorInner, (byte) 6);

        // Each pass moves one row inward from the top and bottom, starting at distance radiusY-1.
        // The last pass, at distance 0, fills the centre row again with the traced widths.
        while (yRemain > 0) {

            // Tested before yRemain drops. With radiusY 10 and border 3, rows at distance 7 to 9
            // get only ring colour, and rows at distance 0 to 6 get an inner span as well.
            boolean needInner = yRemain <= innerRadiusY;

            if (needInner) {

                // Widen the inner edge for as long as its x error stays negative, updating both
                // errors and their step terms each time.
                while (innerErrorX < 0) {
                    innerErrorX += innerStepX;
                    innerErrorY += innerStepXY;
                    innerStepX += fourInnerRySq;
                    innerStepXY += fourInnerRySq;
                    ++xInnerOffset;
                }

                // A negative y error takes one more x step before the row advances.
                if (innerErrorY < 0) {
                    innerErrorX += innerStepX;
                    innerErrorY += innerStepXY;
                    innerStepX += fourInnerRySq;
                    innerStepXY += fourInnerRySq;
                    ++xInnerOffset;
                }

                // The row step subtracts the y-related increments, which then shrink by the
                // constant second difference.
                innerErrorX += -innerStepYX;
                innerErrorY += -innerStepY;
                innerStepY -= fourInnerRxSq;
                innerStepYX -= fourInnerRxSq;
            }

            // The outer edge runs the same x stepping on every row, whether or not the inner edge
            // is active.
            while (outerErrorX < 0) {
                outerErrorX += outerStepX;
                outerErrorY += outerStepXY;
                outerStepX += fourRySq;
                outerStepXY += fourRySq;
                ++xOffset;
            }

            if (outerErrorY < 0) {
                outerErrorX += outerStepX;
                outerErrorY += outerStepXY;
                outerStepX += fourRySq;
                outerStepXY += fourRySq;
                ++xOffset;
            }

            outerErrorX += -outerStepYX;
            outerErrorY += -outerStepY;
            outerStepY -= fourRxSq;
            outerStepYX -= fourRxSq;

            // Decrementing first means the first pass draws centerY±(radiusY-1), not the extreme
            // rows.
            --yRemain;
            int yOffset = centerY - yRemain;
            int yOffsetNeg = centerY + yRemain;
            int rightBound = centerX + xOffset;
            int leftBound = centerX - xOffset;

            if (needInner) {
                // runStart is the right inner edge and runEnd the left one, so the three fills run
                // ring, inner area, ring across each mirrored row.
                int runStart = centerX + xInnerOffset;
                int runEnd = centerX - xInnerOffset;

                int[] row1;
                row1 = ViewportClip.rows[yOffset];
                IntArrayFill.fillIntRange(row1, leftBound, runEnd, colorInner, (byte) 6);
                IntArrayFill.fillIntRange(row1, runEnd, runStart, colorOuter, (byte) 6);
                IntArrayFill.fillIntRange(row1, runStart, rightBound, colorInner, (byte) 6);

                int[] row2;
                row2 = ViewportClip.rows[yOffsetNeg];
                IntArrayFill.fillIntRange(row2, leftBound, runEnd, colorInner, (byte) 6);
                IntArrayFill.fillIntRange(row2, runEnd, runStart, colorOuter, (byte) 6);
                IntArrayFill.fillIntRange(row2, runStart, rightBound, colorInner, (byte) 6);
            } else {

                // Beyond the inner ellipse's height the whole outer span gets the ring colour.
                int[] row1;
                row1 = ViewportClip.rows[yOffset];
                IntArrayFill.fillIntRange(row1, leftBound, rightBound, colorInner, (byte) 6);

                int[] row2;
                row2 = ViewportClip.rows[yOffsetNeg];
                IntArrayFill.fillIntRange(row2, leftBound, rightBound, colorInner, (byte) 6);
            }
        }
    }
}
