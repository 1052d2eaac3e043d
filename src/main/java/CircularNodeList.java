/*
 * Keeps CacheableNode objects in a doubly linked ring around a sentinel head, with a cursor for
 * stepwise walks, and also holds some static game-client routines. Every add and insert method
 * rewrites the four links of the node and its new neighbours; the take methods remove head.next. A
 * walk starts with first, firstNode, headNode or one of the seek methods, which set cursor; the
 * step methods then return cursor and advance it until the sentinel comes round again. The static
 * routines cover a tile flood fill on the base scene plane that widens per-slot height and bound
 * fields on client, building and queueing an areaUpdate packet, checking a Requirement, and
 * passing a script frame's location and widgets on to LoginManager.
 */
import java.util.Iterator;

public class CircularNodeList implements Iterable {
    /** Script-visible count, stored scrambled (read count * 1290414485). */
    public static int count;
    /** Current value of each var, -1 until set; sized from the var definitions. */
    public static int[] varValues;

    /**
     * Sentinel that is never returned as an element; the list is empty exactly when head.next is
     * head itself, and head.previous is always the last node.
     */
    public CacheableNode head;
    /**
     * Next node a step method will return; set by the start and seek methods, and set to null once
     * a walk reaches the sentinel.
     */
    CacheableNode cursor;
    public static int sharedValue;
    public static int[] sharedValues;

    /**
     * A lone sentinel points at itself both ways, so the add and insert methods can rewrite
     * neighbour links without checking for null.
     */
    public CircularNodeList() {
        this.head = new CacheableNode();
        this.head.next = this.head;
        this.head.previous = this.head;
    }

    /**
     * Each pass removes head.next through unlink2, so the loop can only end if that call takes the
     * node out of this ring.
     */
    public void clearNodes(int dummy) {
        while (this.head != this.head.next) {
            this.head.next.unlink2(1628204986);
        }
    }

    /**
     * Counts by walking from head.next until the sentinel comes back, so the cost grows with the
     * list; an empty list gives 0.
     */
    public int size() {
        int count = 0;
        for (CacheableNode i = this.head.next; this.head != i; i = i.next) {
            count++;
        }
        return count;
    }

    /**
     * Removes and returns the first node, or null when only the sentinel remains.
     */
    public CacheableNode popFirst(byte dummy) {
        CacheableNode s = this.head.next;
        if (this.head == s) {
            return null;
        }
        s.unlink2(-357268409);
        return s;
    }

    /**
     * Starts a walk at the first node; see nextAfter.
     */
    public CacheableNode first(byte dummy) {
        return this.nextAfter(null, 1880694592);
    }

    /**
     * With null it starts at head.next; with a node it returns that node itself, not the one after
     * it. Either way cursor is then set past the returned node, or to null when the chosen node is
     * the sentinel, and null is returned.
     */
    CacheableNode nextAfter(CacheableNode node, int dummy) {
        CacheableNode next;
        if (node == null) {
            next = this.head.next;
        } else {
            next = node;
        }
        if (next == this.head) {
            this.cursor = null;
            return null;
        }
        this.cursor = next.next;
        return next;
    }

    /** Continues a walk started by first. */
    public CacheableNode next(byte dummy) {
        return this.nextCursorAndStep(dummy);
    }

    public CacheableNode next(int dummy) {
        return this.nextCursorAndStep(dummy);
    }

    /**
     * Returns cursor and moves it one link on. Reaching the sentinel nulls cursor and returns
     * null. cursor is dereferenced, so a walk must have been started and must not be stepped again
     * after it returned null.
     */
    public CacheableNode nextCursorAndStep(int dummy) {
        CacheableNode node = this.cursor;
        if (node == this.head) {
            this.cursor = null;
            return null;
        }
        this.cursor = node.next;
        return node;
    }

    public int countNodes(int dummy) {
        int count = 0;
        for (CacheableNode i = this.head.next; this.head != i; i = i.next) {
            count++;
        }
        return count;
    }

    /**
     * Links node directly after iNode, which may be the sentinel or any linked node. A node whose
     * previous is set goes through unlink2 first.
     */
    public static void insertAfter(CacheableNode node, CacheableNode iNode) {
        if (node.previous != null) {
            node.unlink2(622261414);
        }
        // Both of node's own links are set before the neighbours are changed, because
        // node.previous.next and node.next.previous are reached through them.
        node.previous = iNode;
        node.next = iNode.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Wraps this list in a DefinitionHolder; it has the same body as iterator.
     */
    public Iterator createIterator() {
        return new DefinitionHolder(this);
    }

    public void clear() {
        while (this.head != this.head.next) {
            this.head.next.unlink2(297673148);
        }
    }

    /**
     * Appends node just before the sentinel, which makes it the new last node; on an empty list
     * head.previous is head, so node ends up as both the first and the last node.
     */
    public void addLast(CacheableNode node) {
        if (node.previous != null) {
            node.unlink2(721358324);
        }
        node.previous = this.head.previous;
        node.next = this.head;
        node.previous.next = node;
        node.next.previous = node;
    }

    public void clear(byte dummy) {
        this.clear();
    }

    public void clear(int dummy) {
        this.clear();
    }

    /** Moves every node of this list, in order, to the end of target; this list is left empty. */
    public void appendAll(CircularNodeList target, byte dummy) {
        // Taking head.next each time keeps the original order in target, since each moved node
        // goes to target's end.
        while (this.head != this.head.next) {
            CacheableNode node = this.head.next;
            node.unlink2(-448539);
            target.addLast(node);
        }
    }

    public void addLast(CacheableNode node, byte dummy) {
        this.addLast(node);
    }

    public void add(CacheableNode node, int dummy) {
        addLast(node);
    }

    /**
     * Same steps as addLast: an already linked node is unlinked, then placed before the sentinel.
     */
    public void pushBack(CacheableNode node) {
        if (node.previous != null) {
            node.unlink2(-27674776);
        }
        node.previous = this.head.previous;
        node.next = this.head;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Same logic as nextAfter: null starts at the first node, and a node argument is returned
     * itself with cursor set past it.
     */
    CacheableNode advanceFrom(CacheableNode start) {
        CacheableNode next;
        if (start == null) {
            next = this.head.next;
        } else {
            next = start;
        }
        if (next == this.head) {
            this.cursor = null;
            return null;
        }
        this.cursor = next.next;
        return next;
    }

    /**
     * Links iNode directly before link; with link as the sentinel this appends to the end of
     * link's list.
     */
    public static void insertBefore(CacheableNode iNode, CacheableNode link) {
        if (iNode.previous != null) {
            iNode.unlink2(1070474567);
        }
        iNode.previous = link.previous;
        iNode.next = link;
        iNode.previous.next = iNode;
        iNode.next.previous = iNode;
    }

    public CacheableNode firstNode() {
        return this.nextAfter(null, 1431795935);
    }

    /**
     * Links iNode directly after link; it has the same body as linkAfterNode and insertAfter.
     */
    public static void linkAfter(CacheableNode iNode, CacheableNode link) {
        if (iNode.previous != null) {
            iNode.unlink2(88226647);
        }
        iNode.previous = link;
        iNode.next = link.next;
        iNode.previous.next = iNode;
        iNode.next.previous = iNode;
    }

    public static void linkAfterNode(CacheableNode iNode, CacheableNode link) {
        if (iNode.previous != null) {
            iNode.unlink2(792935567);
        }
        iNode.previous = link;
        iNode.next = link.next;
        iNode.previous.next = iNode;
        iNode.next.previous = iNode;
    }

    /**
     * Removes and returns the first node, or null on an empty list; it matches popFirst and
     * takeHead.
     */
    public CacheableNode takeFirst() {
        CacheableNode s = this.head.next;
        if (this.head == s) {
            return null;
        }
        s.unlink2(-1823055870);
        return s;
    }

    public CacheableNode takeHead() {
        CacheableNode s = this.head.next;
        if (this.head == s) {
            return null;
        }
        s.unlink2(477817987);
        return s;
    }

    public CacheableNode headNode() {
        return this.nextAfter(null, -1066070307);
    }

    /**
     * Same cursor step as nextCursorAndStep, with the same need for a started walk.
     */
    public CacheableNode stepCursor() {
        CacheableNode node = this.cursor;
        if (node == this.head) {
            this.cursor = null;
            return null;
        }
        this.cursor = node.next;
        return node;
    }

    CacheableNode seekAfter(CacheableNode start) {
        CacheableNode next;
        if (start == null) {
            next = this.head.next;
        } else {
            next = start;
        }
        if (next == this.head) {
            this.cursor = null;
            return null;
        }
        this.cursor = next.next;
        return next;
    }

    CacheableNode seekFrom(CacheableNode start) {
        CacheableNode next;
        if (start == null) {
            next = this.head.next;
        } else {
            next = start;
        }
        if (next == this.head) {
            this.cursor = null;
            return null;
        }
        this.cursor = next.next;
        return next;
    }

    public void appendNode(CacheableNode node) {
        if (node.previous != null) {
            node.unlink2(-1481245118);
        }
        node.previous = this.head.previous;
        node.next = this.head;
        node.previous.next = node;
        node.next.previous = node;
    }

    public CacheableNode nextCursorNode() {
        CacheableNode node = this.cursor;
        if (node == this.head) {
            this.cursor = null;
            return null;
        }
        this.cursor = node.next;
        return node;
    }

    public void enqueue(CacheableNode node, int dummy) {
        if (node.previous != null) {
            node.unlink2(-837256021);
        }
        node.previous = this.head.previous;
        node.next = this.head;
        node.previous.next = node;
        node.next.previous = node;
    }

    @Override
    public Iterator iterator() {
        return new DefinitionHolder(this);
    }

    public CacheableNode forwardCursor() {
        CacheableNode node = this.cursor;
        if (node == this.head) {
            this.cursor = null;
            return null;
        }
        this.cursor = node.next;
        return node;
    }

    /**
     * Full walk of the ring, like size and countNodes.
     */
    public int sizeCount() {
        int count = 0;
        for (CacheableNode i = this.head.next; this.head != i; i = i.next) {
            count++;
        }
        return count;
    }

    public int nodeCount() {
        int count = 0;
        for (CacheableNode i = this.head.next; this.head != i; i = i.next) {
            count++;
        }
        return count;
    }

    public CacheableNode cursorNext() {
        CacheableNode node = this.cursor;
        if (node == this.head) {
            this.cursor = null;
            return null;
        }
        this.cursor = node.next;
        return node;
    }

    /**
     * Breadth-first fill over base-plane tiles from (x, y) that marks visited tiles in the world
     * tile-flag array. For each tile it may also mark tiles on the planes above and widen
     * client.maxHeight and the client.bound arrays at index slot. It returns false without filling
     * when the start tile already holds the mark or lacks collision flag 4, and true otherwise.
     */
    static final boolean floodFillCollision(SceneTile[][][] tiles, int slot, int x, int y, boolean skipCountCheck, int dummy) {
        byte[][][] flags = client.world.getTileFlags(660719633);
        // Tiles are visited when their tile-flag byte equals mark, so a new mark value starts a
        // fresh fill with no clearing pass. mark is 1 when skipCountCheck is set; otherwise it is
        // the low byte of a value derived from client.localId.
        byte mark = skipCountCheck ? (byte) 1 : (byte) (client.localId * -1787359531 & 0xFF);

        //Skip already checked tile
        if (mark == flags[ScenePlane.basePlane * 756850863][x][y]) {
            return false;
        }

        // Collision flags on the base plane decide where the fill starts and spreads, and the
        // flags on the upper levels decide which of those levels are marked.
        CollisionData collisionData = client.world.getCollisionData(-1324299445);

        //The start tile must have bit 4 set
        if ((collisionData.flags[ScenePlane.basePlane * 756850863][x][y] & 4) == 0) {
            return false;
        }

        // client.queueX and client.queueY form a ring of 4096 entries; each tile is marked when it
        // is queued, not when it is taken off, so no tile is queued twice within one fill.
        int queueTail = 0;
        int queueHead = 0;
        client.queueX[queueTail] = x;
        client.queueY[queueTail++] = y;
        flags[756850863 * ScenePlane.basePlane][x][y] = mark;
        while (queueHead != queueTail) {
            // A queueX entry holds the tile x in its low 16 bits and two extra bytes in bits 16 to
            // 23 and 24 to 31. A queueY entry holds y in its low 16 bits and one byte in bits 16
            // to 23. These bytes come back as slotA, slotB and slotC.
            int tileX = client.queueX[queueHead] & 65535;
            int slotA = client.queueX[queueHead] >> 16 & 255;
            int slotB = client.queueX[queueHead] >> 24 & 255;
            int tileY = client.queueY[queueHead] & 65535;
            int slotC = client.queueY[queueHead] >> 16 & 255;
            // Masking with 4095 wraps the head index, so 4095 + 1 gives 0.
            queueHead = queueHead + 1 & 4095;
            boolean smash = false;

            //Mark if already smashed
            if ((collisionData.flags[ScenePlane.basePlane * 756850863][tileX][tileY] & 4) == 0) {
                // A tile without collision flag 4 is still processed for the upper levels, but the
                // neighbour step below is skipped, so the fill does not spread past it.
                smash = true;
            }

            //Set when any plane above was filled
            boolean test = false;

            //Check the planes above the base plane
            if (tiles != null) {
                // Runs from the plane above the base plane up to level 3; the label lets a match
                // found in the object scan skip the rest of the current level.
                level:
                for (int level = ScenePlane.basePlane * 756850863 + 1; level <= 3; level++) {
                    //If there are handlers on the level
                    if (tiles[level] != null) {
                        //Only continue if bit 8 is not set
                        if ((collisionData.flags[level][tileX][tileY] & 8) == 0) {
                            //If already smashed and the tile exists
                            if (smash && tiles[level][tileX][tileY] != null) {
                                if (tiles[level][tileX][tileY].primary != null) {
                                    // Each non-zero slot byte is converted by SlotSizeLookup and
                                    // compared with the wallFlags of the primary and secondary
                                    // objects; a match leaves this level unmarked.
                                    int slotSize = SlotSizeLookup.getSlotSize(slotA, (byte) 2);

                                    //Skip if slot sizes match
                                    if (slotSize == tiles[level][tileX][tileY].primary.wallFlags || tiles[level][tileX][tileY].secondary != null && slotSize == tiles[level][tileX][tileY].secondary.wallFlags) {
                                        continue;
                                    }

                                    if (slotB != 0) {
                                        slotSize = SlotSizeLookup.getSlotSize(slotB, (byte) 2);

                                        //Skip if slot sizes match
                                        if (tiles[level][tileX][tileY].primary.wallFlags == slotSize || tiles[level][tileX][tileY].secondary != null && slotSize == tiles[level][tileX][tileY].secondary.wallFlags) {
                                            continue;
                                        }
                                    }

                                    if (slotC != 0) {
                                        slotSize = SlotSizeLookup.getSlotSize(slotC, (byte) 2);

                                        //Skip if slot sizes match
                                        if (tiles[level][tileX][tileY].primary.wallFlags == slotSize || tiles[level][tileX][tileY].secondary != null && slotSize == tiles[level][tileX][tileY].secondary.wallFlags) {
                                            continue;
                                        }
                                    }
                                }

                                //Check all handler slots
                                SceneTile handler = tiles[level][tileX][tileY];
                                if (handler.nodes != null) {
                                    for (SceneObjectNode node = handler.nodes; node != null; node = node.next) {
                                        SceneObject entity = node.value;
                                        if (entity instanceof OrientedLocation) {
                                            OrientedLocation located = (OrientedLocation) entity;
                                            int type = located.getType(-372564437);
                                            int orientation = located.getOrientation(705761905);
                                            // Type 21 is folded into 19 before packing, so both
                                            // give the same combined value.
                                            if (21 == type) {
                                                type = 19;
                                            }
                                            // Orientation sits above the six type bits; for
                                            // example type 10 with orientation 2 gives 10 | 128 =
                                            // 138, which is then compared with the slot bytes.
                                            int combined = type | orientation << 6;

                                            //Skip this level if the combined value matches a queued one
                                            if (combined == slotA || slotB != 0 && slotB == combined || slotC != 0 && slotC == combined) {
                                                // A match abandons this level before the marking
                                                // below, so neither the tile nor any object
                                                // footprint on it gets the mark.
                                                continue level;
                                            }
                                        }
                                    }
                                }
                            }

                            //Check if tile has handlers
                            SceneTile handler = tiles[level][tileX][tileY];
                            if (handler == null || handler.nodes == null) {
                                //Nothing to spread over
                            } else {
                                //Process multi-tile locations
                                for (SceneObjectNode node = handler.nodes; node != null; node = node.next) {
                                    SceneObject obj = node.value;

                                    //If location is multi-tile
                                    if (obj.maxX != obj.minX || obj.maxY != obj.minY) {
                                        //Fill all locations as checked
                                        for (int fillX = obj.minX; fillX <= obj.maxX; fillX++) {
                                            for (int fillY = obj.minY; fillY <= obj.maxY; fillY++) {
                                                // Every tile inside a multi-tile object's min to max
                                                // rectangle gets the mark, so one object covering 2
                                                // by 3 tiles marks six entries on this level.
                                                flags[level][fillX][fillY] = mark;
                                            }
                                        }

                                    }
                                }
                            }

                            // The tile is marked on this level even if it holds no objects, as
                            // long as the level's collision flag 8 is clear.
                            flags[level][tileX][tileY] = mark;

                            test = true;
                        }
                    }
                }
            }

            if (test) {
                //Height sample of the tile on the plane above
                int height = client.world.getScene(-1120190392).tileGrids[1 + 756850863 * ScenePlane.basePlane].getSampleIgnoringThird(tileX, tileY, 1689280060);

                //Map height
                if (client.maxHeight[slot] < height) {
                    client.maxHeight[slot] = height;
                }

                // Shifting by 9 turns tile indices into fine units of 512 per tile, so tile 3
                // becomes 1536.
                int boundX = tileX << 9;
                int boundY = tileY << 9;

                //Map bounds
                if (client.boundMinX[slot] > boundX) {
                    client.boundMinX[slot] = boundX;
                } else if (client.boundMaxX[slot] < boundX) {
                    client.boundMaxX[slot] = boundX;
                }

                if (client.boundMinY[slot] > boundY) {
                    client.boundMinY[slot] = boundY;
                } else if (client.boundMaxY[slot] < boundY) {
                    client.boundMaxY[slot] = boundY;
                }
            }

            //Expand to neighbouring tiles if not smashed
            if (!smash) {
                //Check tile to the west
                if (tileX >= 1 && flags[756850863 * ScenePlane.basePlane][tileX - 1][tileY] != mark) {
                    // The tile coordinate is ORed with constants that set the upper bytes; the
                    // loop reads those bytes back later as the slot values.
                    client.queueX[queueTail] = tileX - 1 | 1179648 | -754974720;
                    client.queueY[queueTail] = tileY | 1245184;
                    // The tail index wraps at 4096 in the same way as the head.
                    queueTail = queueTail + 1 & 4095;
                    flags[756850863 * ScenePlane.basePlane][tileX - 1][tileY] = mark;
                }

                //Validate next tile on y axis
                tileY++;
                // The row above is queued only if it lies inside the world's y size; tileY is
                // raised here and lowered again before the east check.
                if (tileY < client.world.getSizeY((byte) 8)) {
                    //Check west tile and direct tile for diagonal
                    if (tileX - 1 >= 0 && mark != flags[756850863 * ScenePlane.basePlane][tileX - 1][tileY] && (collisionData.flags[756850863 * ScenePlane.basePlane][tileX][tileY] & 4) == 0 && (collisionData.flags[756850863 * ScenePlane.basePlane][tileX - 1][tileY - 1] & 4) == 0) {
                        client.queueX[queueTail] = tileX - 1 | 1179648 | 1375731712;
                        client.queueY[queueTail] = tileY | 1245184;
                        queueTail = queueTail + 1 & 4095;
                        flags[756850863 * ScenePlane.basePlane][tileX - 1][tileY] = mark;
                    }

                    //Check same tile
                    if (flags[756850863 * ScenePlane.basePlane][tileX][tileY] != mark) {
                        client.queueX[queueTail] = tileX | 5373952 | 318767104;
                        client.queueY[queueTail] = tileY | 5439488;
                        queueTail = queueTail + 1 & 4095;
                        flags[756850863 * ScenePlane.basePlane][tileX][tileY] = mark;
                    }

                    //Check east tile and direct tile for diagonal
                    if (tileX + 1 < client.world.getSizeX((byte) 126) && mark != flags[756850863 * ScenePlane.basePlane][tileX + 1][tileY] && (collisionData.flags[756850863 * ScenePlane.basePlane][tileX][tileY] & 4) == 0 && (collisionData.flags[756850863 * ScenePlane.basePlane][tileX + 1][tileY - 1] & 4) == 0) {
                        client.queueX[queueTail] = 1 + tileX | 5373952 | -1845493760;
                        client.queueY[queueTail] = tileY | 5439488;
                        queueTail = 1 + queueTail & 4095;
                        flags[756850863 * ScenePlane.basePlane][tileX + 1][tileY] = mark;
                    }
                }

                //Back to the current row, check tile to the east
                tileY--;
                // tileY is back at the dequeued row here, so this queues the east neighbour of the
                // current tile.
                if (tileX + 1 < client.world.getSizeX((byte) 10) && mark != flags[756850863 * ScenePlane.basePlane][tileX + 1][tileY]) {
                    client.queueX[queueTail] = 1 + tileX | 9568256 | 1392508928;
                    client.queueY[queueTail] = tileY | 9633792;
                    queueTail = 1 + queueTail & 4095;
                    flags[756850863 * ScenePlane.basePlane][tileX + 1][tileY] = mark;
                }

                //Validate previous tile on y axis to make sure it's in bounds
                tileY--;
                // tileY now points to the row below; at row 0 it is -1 and the whole lower row is
                // skipped.
                if (tileY >= 0) {
                    //Check west tile and direct tile for diagonal
                    if (tileX - 1 >= 0 && mark != flags[756850863 * ScenePlane.basePlane][tileX - 1][tileY] && (collisionData.flags[756850863 * ScenePlane.basePlane][tileX][tileY] & 4) == 0 && (collisionData.flags[756850863 * ScenePlane.basePlane][tileX - 1][tileY + 1] & 4) == 0) {
                        client.queueX[queueTail] = tileX - 1 | 13762560 | 301989888;
                        client.queueY[queueTail] = tileY | 13828096;
                        queueTail = queueTail + 1 & 4095;
                        flags[756850863 * ScenePlane.basePlane][tileX - 1][tileY] = mark;
                    }

                    //Skip if tile is filled already
                    if (flags[756850863 * ScenePlane.basePlane][tileX][tileY] != mark) {
                        client.queueX[queueTail] = tileX | 13762560 | -1828716544;
                        client.queueY[queueTail] = tileY | 13828096;
                        queueTail = queueTail + 1 & 4095;
                        flags[756850863 * ScenePlane.basePlane][tileX][tileY] = mark;
                    }

                    //Check east tile and direct tile for diagonal
                    if (1 + tileX < client.world.getSizeX((byte) 80) && mark != flags[756850863 * ScenePlane.basePlane][tileX + 1][tileY] && (collisionData.flags[756850863 * ScenePlane.basePlane][tileX][tileY] & 4) == 0 && (collisionData.flags[756850863 * ScenePlane.basePlane][1 + tileX][1 + tileY] & 4) == 0) {
                        client.queueX[queueTail] = 1 + tileX | 9568256 | -771751936;
                        client.queueY[queueTail] = tileY | 9633792;
                        queueTail = 1 + queueTail & 4095;

                        flags[756850863 * ScenePlane.basePlane][tileX + 1][tileY] = mark;
                    }
                }
            }
        }

        //If a height was recorded for this slot
        if (-1000000 != client.maxHeight[slot]) {
            //Modify map bounds and height slightly
            client.maxHeight[slot] += 40;
            // When a height was recorded, the height is padded by 40 and the bounds are widened by
            // one tile (512 units) on every side.
            client.boundMinX[slot] -= 512;
            client.boundMaxX[slot] += 512;
            client.boundMaxY[slot] += 512;
            client.boundMinY[slot] -= 512;
        }

        // Reached after the queue drains, whether or not any upper-level tile was marked.
        return true;
    }

    /**
     * Builds an areaUpdate packet over the connection cipher and fills it from both locations in a
     * fixed order: otherLocation position, location hash, otherLocation hash, location position,
     * then both ids as little-endian shorts. The field order and each write's byte layout set the
     * packet format, so reordering them changes what is sent.
     */
    static void sendAreaUpdate(LocationInfo location, LocationInfo otherLocation, byte dummy) {
        OutgoingPacket buffer = AnimatedObject.createBufferedStream(OutgoingPacketType.areaUpdate, client.connection.cipher, 2145318977);
        buffer.buffer.writeInt(1019467645 * otherLocation.position, 217557336);
        buffer.buffer.writeInt(471193083 * location.hash, 129370669);
        buffer.buffer.writeIntInverse(otherLocation.hash * 471193083, (byte) -102);
        buffer.buffer.writeIntSwapped(1019467645 * location.position, -2104762279);
        buffer.buffer.writeShortLE(location.id * 1348581957, -390081890);
        buffer.buffer.writeShortLE(otherLocation.id * 1348581957, -390081890);
        // Queues the finished packet at the end of the connection's outgoing packets.
        client.connection.addPacketLast(buffer, -1955882145);
    }

    /**
     * Returns true only when check is non-null and isSatisfied accepts context together with the
     * client's interaction providers, its input timing count and the shared condition context; a
     * null check gives false.
     */
    static boolean canInteract(Requirement check, UpdateEntry context, int dummy) {
        if (check != null && check.isSatisfied(context, client.interactionProviders, 867394233 * client.inputTimingCount, BufferedSettings.conditionContext, -1934635441)) {
            return true;
        } else {
            return false;
        }
    }

    static final void dispatchTransition(ScriptStack stack, byte dummy) {
        // altFrameActive picks altFrame; otherwise mainFrame supplies the location and entries.
        ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
        LocationDefinition location = frame.location;
        WidgetEntries entries = frame.widgets;
        // The chosen frame's location and widget entries are handed on together with the whole
        // stack.
        LoginManager.setPositionFromStack(location, entries, stack, 1471219671);
    }

}
