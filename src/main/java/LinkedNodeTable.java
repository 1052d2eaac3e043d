/*
 * A fixed-size hash table that keeps RSBitsBuffer nodes in circular doubly linked bucket lists,
 * each headed by a sentinel that points to itself when the bucket is empty. The insert methods
 * link a node at the tail of the bucket chosen by masking its key. The lookup methods walk that
 * bucket and save searchKey and searchCursor, which the continue methods use to resume. A separate
 * walk over all buckets uses iterationBucket and iterationCursor, and clearing detaches every node
 * and drops both cursors.
 */
import java.util.Iterator;

public final class LinkedNodeTable
    implements Iterable
{

    // Each bucket is a sentinel node heading a circular doubly linked list.
    int bucketCount;
    /**
     * Each lookup saves the key here, multiplied by a constant, so the continue methods can
     * rebuild the bucket and the comparison value without the caller passing the key again.
     */
    long searchKey;
    /**
     * Zero means the all-bucket walk has not entered a bucket yet, and nextNode skips its resume
     * branch in that state.
     */
    int iterationBucket = 0;
    /**
     * This is the next node to test in the current search bucket, or null once that bucket is used
     * up or the table is cleared; while it is null the continue methods return null at once.
     */
    RSBitsBuffer searchCursor;
    /**
     * This is the next node the all-bucket walk returns; it equals the current bucket's sentinel
     * once that bucket is used up.
     */
    RSBitsBuffer iterationCursor;
    RSBitsBuffer[] buckets;

    /**
     * Zeroing the counter makes nextNode scan from the first bucket, so the stale iterationCursor
     * is never read.
     */
    public RSBitsBuffer firstNode(int unused) {
        this.iterationBucket = 0;
        return this.nextNode(-233125164);
    }

    /**
     * The bucket index is the key masked with the bucket count minus one: with 8 buckets, key 13
     * gives 13 & 7 = 5. The walk starts at the sentinel's next and stops on returning to the
     * sentinel; a match leaves the cursor on the node after it, and a miss returns null.
     */
    public RSBitsBuffer findNode(long key) {
        // Remembers the key and cursor so later matches can be continued
        this.searchKey = key * 1420001497475772319L;
        RSBitsBuffer bucket = this.buckets[(int)(key & (long)(this.bucketCount * 323750791 - 1))];
        this.searchCursor = bucket.next;
        while(bucket != this.searchCursor) {
            // put, insert and add store keys multiplied by one constant, and this comparison
            // multiplies them by another before testing them against the raw key.
            if (this.searchCursor.key * 1832417172778761211L == key) {
                RSBitsBuffer found = this.searchCursor;
                this.searchCursor = this.searchCursor.next;
                return found;
            }
            this.searchCursor = this.searchCursor.next;
        }
        this.searchCursor = null;
        return null;
    }

    /**
     * The method keeps returning nodes from the current bucket until the cursor reaches that
     * bucket's sentinel, then moves forward past buckets whose sentinel points to itself. For
     * example, with bucket 0 empty and bucket 1 holding A then B, first returns A, the next call
     * returns B, and the third moves past bucket 1.
     */
    public RSBitsBuffer nextNode(int unused) {
        if (this.iterationBucket * -1791615681 > 0 && this.buckets[this.iterationBucket * -1791615681 - 1] != this.iterationCursor) {
            RSBitsBuffer node = this.iterationCursor;
            this.iterationCursor = node.next;
            return node;
        }
        RSBitsBuffer node;
        do {
            // This check comes before the counter advances, so once the last bucket is passed
            // every later call returns null until first or firstNode resets the counter.
            if (this.iterationBucket * -1791615681 >= this.bucketCount * 323750791) {
                return null;
            }
            node = this.buckets[(this.iterationBucket += 1044271807) * -1791615681 - 1].next;
        } while(node == this.buckets[this.iterationBucket * -1791615681 - 1]);
        // The successor is saved before the node is returned, so the caller can unlink the
        // returned node without breaking the walk.
        this.iterationCursor = node.next;
        return node;
    }

    /**
     * The count comes from walking every bucket list, so nothing is cached; the cost grows with
     * buckets plus nodes, and an empty table gives 0.
     */
    public int countNodes(int unused) {
        int count = 0;
        for(int index = 0; index < this.bucketCount * 323750791; ++index) {
            RSBitsBuffer bucket = this.buckets[index];
            for(RSBitsBuffer node = bucket.next; node != bucket; node = node.next) {
                ++count;
            }
        }
        return count;
    }

    /**
     * A non-null previous marks a node already in a list, so it is unlinked first; the node is
     * then spliced in just before the sentinel, the tail of the circular list. Equal keys are kept
     * in insertion order, so a search finds the oldest first and nextMatch finds the newer ones.
     */
    public void put(RSBitsBuffer node, long key) {
        if (node.previous != null) {
            node.unlink(-444176713);
        }
        RSBitsBuffer bucket = this.buckets[(int)(key & (long)(this.bucketCount * 323750791 - 1))];
        node.previous = bucket.previous;
        node.next = bucket;
        // These two writes go through node.previous and node.next, so they must follow the two
        // assignments above.
        node.previous.next = node;
        node.next.previous = node;
        node.key = -7698262615752960205L * key;
    }

    /**
     * The inner loop detaches whatever follows each sentinel and ends only once unlink has taken
     * that node off the list and left the sentinel pointing to itself.
     */
    public void clearAll(byte unused) {
        for(int index = 0; index < this.bucketCount * 323750791; ++index) {
            RSBitsBuffer bucket = this.buckets[index];
            while(true) {
                RSBitsBuffer node = bucket.next;
                if (bucket == node) {
                    break;
                }
                node.unlink(345669675);
            }
        }

        // Dropping the cursors stops a continued search or an ongoing walk from returning a node
        // that was just detached.
        this.searchCursor = null;
        this.iterationCursor = null;
    }

    /**
     * This is the same search as findNode, and it saves the key and cursor the same way.
     */
    public RSBitsBuffer lookup(long key) {
        this.searchKey = key * 1420001497475772319L;
        RSBitsBuffer bucket = this.buckets[(int)(key & (long)(this.bucketCount * 323750791 - 1))];
        this.searchCursor = bucket.next;
        while(bucket != this.searchCursor) {
            if (this.searchCursor.key * 1832417172778761211L == key) {
                RSBitsBuffer found = this.searchCursor;
                this.searchCursor = this.searchCursor.next;
                return found;
            }
            this.searchCursor = this.searchCursor.next;
        }
        this.searchCursor = null;
        return null;
    }

    /**
     * This is the same search as findNode.
     */
    public RSBitsBuffer find(long key) {
        this.searchKey = key * 1420001497475772319L;
        RSBitsBuffer bucket = this.buckets[(int)(key & (long)(this.bucketCount * 323750791 - 1))];
        this.searchCursor = bucket.next;
        while(bucket != this.searchCursor) {
            if (this.searchCursor.key * 1832417172778761211L == key) {
                RSBitsBuffer found = this.searchCursor;
                this.searchCursor = this.searchCursor.next;
                return found;
            }
            this.searchCursor = this.searchCursor.next;
        }
        this.searchCursor = null;
        return null;
    }

    @Override
    public Iterator iterator() {
        // Each call returns a new LastTime over this table.
        return new LastTime(this);
    }

    public Iterator nodeIterator() {
        return new LastTime(this);
    }

    /**
     * This is the same search as findNode.
     */
    public RSBitsBuffer get(long key) {
        this.searchKey = key * 1420001497475772319L;
        RSBitsBuffer bucket = this.buckets[(int)(key & (long)(this.bucketCount * 323750791 - 1))];
        this.searchCursor = bucket.next;
        while(bucket != this.searchCursor) {
            if (this.searchCursor.key * 1832417172778761211L == key) {
                RSBitsBuffer found = this.searchCursor;
                this.searchCursor = this.searchCursor.next;
                return found;
            }
            this.searchCursor = this.searchCursor.next;
        }
        this.searchCursor = null;
        return null;
    }

    /**
     * The linking is the same as put: the node leaves any list it was in and joins the tail of its
     * key's bucket.
     */
    public void insert(RSBitsBuffer node, long key) {
        if (node.previous != null) {
            node.unlink(-1459798618);
        }
        RSBitsBuffer bucket = this.buckets[(int)(key & (long)(this.bucketCount * 323750791 - 1))];
        node.previous = bucket.previous;
        node.next = bucket;
        node.previous.next = node;
        node.next.previous = node;
        node.key = -7698262615752960205L * key;
    }

    /**
     * This is the same walk as nextNode; call first or firstNode beforehand to start from the
     * first bucket.
     */
    public RSBitsBuffer next() {
        if (this.iterationBucket * -1791615681 > 0 && this.buckets[this.iterationBucket * -1791615681 - 1] != this.iterationCursor) {
            RSBitsBuffer node = this.iterationCursor;
            this.iterationCursor = node.next;
            return node;
        }
        RSBitsBuffer node;
        do {
            if (this.iterationBucket * -1791615681 >= this.bucketCount * 323750791) {
                return null;
            }
            node = this.buckets[(this.iterationBucket += 1044271807) * -1791615681 - 1].next;
        } while(node == this.buckets[this.iterationBucket * -1791615681 - 1]);
        this.iterationCursor = node.next;
        return node;
    }

    public int size(int dummy) {
        return size();
    }

    /**
     * This is the same count as countNodes.
     */
    public int size() {
        int count = 0;
        for(int index = 0; index < this.bucketCount * 323750791; ++index) {
            RSBitsBuffer bucket = this.buckets[index];
            for(RSBitsBuffer node = bucket.next; node != bucket; node = node.next) {
                ++count;
            }
        }
        return count;
    }

    public RSBitsBuffer nextMatch() {
        // Continues the last key search from the saved cursor
        if (this.searchCursor == null) {
            return null;
        }
        // The bucket is rebuilt from searchKey instead of being saved, and the loop stops at that
        // bucket's sentinel, so only the rest of that one bucket is searched.
        RSBitsBuffer bucket = this.buckets[(int)(-350173503101572001L * this.searchKey & (long)(this.bucketCount * 323750791 - 1))];
        while(bucket != this.searchCursor) {
            if (this.searchCursor.key * 1832417172778761211L == -350173503101572001L * this.searchKey) {
                RSBitsBuffer found = this.searchCursor;
                this.searchCursor = this.searchCursor.next;
                return found;
            }
            this.searchCursor = this.searchCursor.next;
        }
        this.searchCursor = null;
        return null;
    }

    public RSBitsBuffer nextWithSameKey(int unused) {
        return this.nextMatch();
    }

    /**
     * This is the same continuation as nextMatch.
     */
    public RSBitsBuffer nextWithKey() {
        if (this.searchCursor == null) {
            return null;
        }
        RSBitsBuffer bucket = this.buckets[(int)(-350173503101572001L * this.searchKey & (long)(this.bucketCount * 323750791 - 1))];
        while(bucket != this.searchCursor) {
            if (this.searchCursor.key * 1832417172778761211L == -350173503101572001L * this.searchKey) {
                RSBitsBuffer found = this.searchCursor;
                this.searchCursor = this.searchCursor.next;
                return found;
            }
            this.searchCursor = this.searchCursor.next;
        }
        this.searchCursor = null;
        return null;
    }

    /**
     * This is the same clearing as clearAll.
     */
    public void removeAll() {
        for(int index = 0; index < this.bucketCount * 323750791; ++index) {
            RSBitsBuffer bucket = this.buckets[index];
            while(true) {
                RSBitsBuffer node = bucket.next;
                if (bucket == node) {
                    break;
                }
                node.unlink(1341040029);
            }
        }

        this.searchCursor = null;
        this.iterationCursor = null;
    }

    /**
     * This is the same search as findNode.
     */
    public RSBitsBuffer search(long key) {
        this.searchKey = key * 1420001497475772319L;
        RSBitsBuffer bucket = this.buckets[(int)(key & (long)(this.bucketCount * 323750791 - 1))];
        this.searchCursor = bucket.next;
        while(bucket != this.searchCursor) {
            if (this.searchCursor.key * 1832417172778761211L == key) {
                RSBitsBuffer found = this.searchCursor;
                this.searchCursor = this.searchCursor.next;
                return found;
            }
            this.searchCursor = this.searchCursor.next;
        }
        this.searchCursor = null;
        return null;
    }

    /**
     * This is the same linking as put.
     */
    public void add(RSBitsBuffer node, long key) {
        if (node.previous != null) {
            node.unlink(1713922321);
        }
        RSBitsBuffer bucket = this.buckets[(int)(key & (long)(this.bucketCount * 323750791 - 1))];
        node.previous = bucket.previous;
        node.next = bucket;
        node.previous.next = node;
        node.next.previous = node;
        node.key = -7698262615752960205L * key;
    }

    public void reset() {
        for(int index = 0; index < this.bucketCount * 323750791; ++index) {
            RSBitsBuffer bucket = this.buckets[index];
            while(true) {
                RSBitsBuffer node = bucket.next;
                if (bucket == node) {
                    break;
                }
                node.unlink(597118643);
            }
        }

        this.searchCursor = null;
        this.iterationCursor = null;
    }

    /**
     * This is the same continuation as nextMatch.
     */
    public RSBitsBuffer continueSearch(int unused) {
        if (this.searchCursor == null) {
            return null;
        }
        RSBitsBuffer bucket = this.buckets[(int)(-350173503101572001L * this.searchKey & (long)(this.bucketCount * 323750791 - 1))];
        while(bucket != this.searchCursor) {
            if (this.searchCursor.key * 1832417172778761211L == -350173503101572001L * this.searchKey) {
                RSBitsBuffer found = this.searchCursor;
                this.searchCursor = this.searchCursor.next;
                return found;
            }
            this.searchCursor = this.searchCursor.next;
        }
        this.searchCursor = null;
        return null;
    }

    public void clearNodes() {
        for(int index = 0; index < this.bucketCount * 323750791; ++index) {
            RSBitsBuffer bucket = this.buckets[index];
            while(true) {
                RSBitsBuffer node = bucket.next;
                if (bucket == node) {
                    break;
                }
                node.unlink(597562879);
            }
        }

        this.searchCursor = null;
        this.iterationCursor = null;
    }

    public void empty() {
        for(int index = 0; index < this.bucketCount * 323750791; ++index) {
            RSBitsBuffer bucket = this.buckets[index];
            while(true) {
                RSBitsBuffer node = bucket.next;
                if (bucket == node) {
                    break;
                }
                node.unlink(412123646);
            }
        }

        this.searchCursor = null;
        this.iterationCursor = null;
    }

    /**
     * This is the same restart as firstNode.
     */
    public RSBitsBuffer first() {
        this.iterationBucket = 0;
        return this.nextNode(-233125164);
    }

    /**
     * Each slot gets a sentinel linked to itself, so every bucket starts empty. A negative size
     * throws NegativeArraySizeException, and the key mask reaches every bucket only when the size
     * is a power of two.
     */
    public LinkedNodeTable(int size) {
        this.bucketCount = size * 673696311;
        this.buckets = new RSBitsBuffer[size];
        for(int index = 0; index < size; ++index) {
            RSBitsBuffer bucket = this.buckets[index] = new RSBitsBuffer();
            bucket.next = bucket;
            bucket.previous = bucket;
        }
    }

    /**
     * The label is placed at an offset from the widget's centre and rotated by the camera angle.
     * It is dropped if it falls outside a circle around the widget or outside the widget's box.
     * The angle is masked into 0 to 16383 before it indexes the sine and cosine tables.
     */
    static void drawMapText(LocationDefinition widget, ScriptOpHelper helper, int x, int y, int offsetY, int offsetX, int lift,
            String text, TextRenderer renderer, RenderContext metrics, int colour, int unused) {
        int angle;
        if (ClientDebugConsole.sharedCounter * -1346993731 == 5) {
            angle = (int) client.cameraYaw & 0x3fff;
        } else {
            angle = (int) client.cameraYaw + 1665644177 * client.cameraOffset & 0x3fff;
        }
        // Comparing squared values avoids a square root: with width 100 and height 60 the radius
        // is 60, so offsets with a squared length up to 3600 pass.
        int radius = Math.max(widget.width * -712446247 / 2, -1603618007 * widget.height / 2) + 10;
        int distanceSquared = offsetX * offsetX + offsetY * offsetY;
        if (distanceSquared <= radius * radius) {
            int sine = AngleTables.sinTable[angle];
            int cosine = AngleTables.cosTable[angle];
            if (5 != -1346993731 * ClientDebugConsole.sharedCounter) {
                // The zoom factor is 256 over zoom plus 256, so a zoom of 256 halves sine and
                // cosine, and a zoom of 0 leaves them unchanged.
                sine = sine * 256 / (client.zoomLevel * -1189425383 + 256);
                cosine = cosine * 256 / (256 + client.zoomLevel * -1189425383);
            }
            // Rotate the offset by the current map angle
            int rotatedX = sine * offsetX + cosine * offsetY >> 14;
            int rotatedY = offsetX * cosine - sine * offsetY >> 14;
            int textWidth = metrics.getTextWidth(text, 100, null, (byte) -86);
            int textHeight = metrics.getTextHeight(text, 100, 0, null, (byte) -56);
            // Shifting left by half the text width centres the label on the rotated point.
            rotatedX -= textWidth / 2;
            if (rotatedX >= -(widget.width * -712446247) && rotatedX <= -712446247 * widget.width
                    && rotatedY >= -(widget.height * -1603618007) && rotatedY <= -1603618007 * widget.height) {
                // Screen y subtracts rotatedY, the lift and the text height, so a positive
                // rotatedY moves the label up and the text sits above its point.
                renderer.drawText(text, -712446247 * widget.width / 2 + (x + rotatedX),
                        y + -1603618007 * widget.height / 2 - rotatedY - lift - textHeight, textWidth, 50, colour, 0, 1, 0,
                        0, null, null, helper, x, y, (byte) 1);
            }
        }
    }

    /**
     * The strict comparisons mean rectangles that only share an edge do not intersect: x 0 width
     * 10 against x 10 fails, because 10 < 10 is false.
     */
    public static boolean intersects(int x1, int y1, int width1, int height1, int x2, int y2, int width2, int height2,
            byte unused) {
        if (x1 < x2 + width2 && x2 < x1 + width1) {
            if (y1 < y2 + height2 && y2 < y1 + height1) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * The component id is popped, and its upper 16 bits pick the entry group passed with the
     * cached widget: id 0x00A50003 selects group 0xA5.
     */
    static final void runOnPoppedComponent(ScriptStack stack, byte unused) {
        int componentId = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        LocationDefinition widget = VarBitCache.getCachedObject(componentId, (byte) 36);
        WidgetEntries entries = ScriptTable.widgetEntries[componentId >> 16];
        WidgetOps.apply(widget, entries, stack, -1418120368);
    }

}
