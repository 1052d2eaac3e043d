/*
 * Keeps objects under long keys within a size budget, and also holds static client helpers for
 * script instructions, renderer creation and a settings reset. Each cached entry is a
 * ReferenceNode held both in nodeTable, for lookup by key, and in nodeList, for eviction order and
 * the sweeps. Every removal calls unlink and then unlink2, so a node leaves both structures, and
 * then credits its sizeHint back to usedSpace. Inserts drop any old entry for the key, evict from
 * the head of nodeList until the new size fits, and enqueue a fresh HardReferenceNode. Lookups
 * re-enqueue live entries, and the sweeps age entries, swap old ones for SoftReferenceNode copies
 * and drop those whose object is gone.
 */
import java.awt.Canvas;

public final class ResourceCache {
    /**
     * Budget counter, always read as 1252775349 times the field. The constructor and the inserts
     * change it by multiples of 568078493, releases add 244918293 times a node's sizeHint, and
     * clears rebuild it from capacity. It starts from capacity, falls on insert, and eviction runs
     * while the reading is negative, so it tracks room left rather than room taken.
     */
    int usedSpace;
    /**
     * Size limit, read as the field times -1586595147, both by the capacity check in the inserts
     * and by the getters.
     */
    int capacity;
    /**
     * Key-to-node map, created in the constructor with a bucket count derived from the capacity.
     */
    LinkedNodeTable nodeTable;
    /**
     * Holds the same nodes as nodeTable. popFirst supplies eviction victims, and the sweep and
     * count methods walk it from first.
     */
    CircularNodeList nodeList = new CircularNodeList();

    /**
     * Same reading as getUsage, getUsedSpaceValue and getUsedSpaceCount.
     */
    public int getUsedSpace() {
        return 1252775349 * usedSpace;
    }

    /**
     * A missing key gives a null node, which releaseNode ignores, so removing an absent key does
     * nothing. The short argument is never read.
     */
    public void removeByKey(long key) {
        ReferenceNode node = (ReferenceNode) nodeTable.findNode(key);
        releaseNode(node, (short) 7769);
    }

    /**
     * Delegates to getCached, so a hit is also re-enqueued or promoted, and a dead entry is
     * dropped.
     */
    public Object get(long key) {
        return getCached(key);
    }

    /**
     * Returns null both for an absent key and for a node whose getWithHint yields null. In the
     * second case the node is also removed.
     */
    public Object getCached(long key) {
        ReferenceNode node = (ReferenceNode) nodeTable.findNode(key);
        if(node == null) {
            return null;
        } else {
            Object object = node.getWithHint(512635296);
            // A node that has lost its object is unlinked from both structures and its size
            // credited back, so later lookups of this key miss at once.
            if(object == null) {
                node.unlink(324645091);
                node.unlink2(-69259370);
                usedSpace += 244918293 * node.sizeHint;
                return null;
            } else {
                // A node passing isValidFor is replaced by a HardReferenceNode holding the same
                // object, stored under the old node's key and enqueued. The old node is unlinked
                // only afterwards, because its sizeHint and key are still read here. usedSpace is
                // not changed on this path.
                if(node.isValidFor(23360321)) {
                    HardReferenceNode resident = new HardReferenceNode(object, node.sizeHint * -1733701671);
                    nodeTable.put(resident, ((RSBitsBuffer) node).key * 1832417172778761211L);
                    nodeList.enqueue(resident, 1867103093);
                    resident.age = 0L;
                    node.unlink(94095920);
                    node.unlink2(-465627436);
                } else {
                    // Otherwise the same node is enqueued again and its age reset to 0, which
                    // restarts the aging counted by updateExpiry and expireStale.
                    nodeList.enqueue(node, 1754586875);
                    node.age = 0L;
                }

                return object;
            }
        }
    }

    /**
     * putSized and putWithSize call this before charging the new size, so re-inserting a key first
     * credits back the old entry's size.
     */
    public void removeNodeByKey(long key) {
        ReferenceNode node = (ReferenceNode) nodeTable.findNode(key);
        releaseNode(node, (short) 13671);
    }

    /**
     * Takes a possibly null node, such as a lookup or popFirst result, and ignores null. The flags
     * argument is not read.
     */
    void releaseNode(ReferenceNode node, short flags) {
        if(node != null) {
            node.unlink(405333760);
            node.unlink2(1297399261);
            usedSpace += 244918293 * node.sizeHint;
        }
    }

    /**
     * Each entry stored this way is charged 1 unit of the budget.
     */
    public void put(Object object, long key) {
        putSized(object, key, 1, (byte) 57);
    }

    /**
     * Walks the table from firstNode and returns the first object still present, or null when none
     * is left. A node with no object is removed and credited. The next node is fetched before the
     * spent one is unlinked, so the walk moves on from a node that is still linked. mode is
     * unused.
     */
    public Object takeFirstAvailable(byte mode) {
        ReferenceNode node = (ReferenceNode) nodeTable.firstNode(1784308327);

        while(node != null) {
            Object object = node.getWithHint(2013549843);
            if(object != null) {
                return object;
            }

            ReferenceNode spent = node;
            node = (ReferenceNode) nodeTable.nextNode(-233125164);
            spent.unlink(252058406);
            spent.unlink2(-1623416482);
            usedSpace += 244918293 * spent.sizeHint;
        }

        return null;
    }

    /**
     * Single pass over nodeList. Nodes passing isValidFor are only checked, and are dropped with
     * their size credited once their object is gone. Every other node has its age advanced by the
     * constant step, and the threshold test uses the age after that step. ignored is never read.
     */
    public void updateExpiry(int threshold, int ignored) {
        ReferenceNode node;
        for(node = (ReferenceNode) nodeList.first((byte) 0); node != null; node = (ReferenceNode) nodeList.nextCursorAndStep(440997778)) {
            if(node.isValidFor(23360321)) {
                if(node.getWithHint(-1943284978) == null) {
                    node.unlink(-1418551926);
                    node.unlink2(1051234504);
                    usedSpace += 244918293 * node.sizeHint;
                }
            } else if((node.age += -7176693058454817937L) * -8468100825878049905L > threshold) {
                // entry aged past the threshold: replace it with a spilled copy
                SoftReferenceNode spilled = new SoftReferenceNode(node.getWithHint(549161186), node.sizeHint * -1733701671);
                // The copy is stored under the old node's key and linked beside it in nodeList, so
                // it holds that node's place in the walk. The old node is unlinked last, after its
                // object, size and key were read. usedSpace is unchanged by the swap.
                nodeTable.put(spilled, ((RSBitsBuffer) node).key * 1832417172778761211L);
                CircularNodeList.linkAfter(spilled, node);
                node.unlink(527401226);
                node.unlink2(-424310743);
            }
        }

    }

    /**
     * Empties both structures and rebuilds usedSpace from capacity instead of crediting each node.
     * flags is unused. clearAll, clearCache, reset and resetState run the same three steps.
     */
    public void clear(short flags) {
        nodeList.clearNodes(16711935);
        nodeTable.clearAll((byte) 0);
        usedSpace = capacity * -2142293759;
    }

    /**
     * Removes every nodeList node passing isValidFor, crediting each size back, and keeps the
     * rest. removeCompleted, releaseCompleted, releaseCompletedAll and releaseCompletedList run
     * the same loop.
     */
    public void releaseCompletedNodes(int ignored) {
        ReferenceNode node;
        for(node = (ReferenceNode) nodeList.first((byte) 0); node != null; node = (ReferenceNode) nodeList.nextCursorAndStep(396340130)) {
            if(node.isValidFor(23360321)) {
                node.unlink(-2118515609);
                node.unlink2(1208301707);
                usedSpace += 244918293 * node.sizeHint;
            }
        }

    }

    /**
     * Both fields are set from the raw capacity argument, and the bucket loop below also reads
     * that argument, not the scaled field.
     */
    public ResourceCache(int capacity, int maxNodes) {
        this.capacity = capacity * -2053626979;
        usedSpace = capacity * 568078493;

        // largest power of two below the capacity, bounded by maxNodes
        int bucketCount;
        // Example: with capacity 100 and maxNodes 100 the count runs 1, 2, 4 … 64 and stops
        // because 128 is not below 100. With maxNodes 10 it ends at 16, since 8 < 10 still allows
        // one more doubling. A capacity of 2 or less leaves 1.
        for(bucketCount = 1; bucketCount + bucketCount < capacity && bucketCount < maxNodes; bucketCount += bucketCount) {
            ;
        }

        nodeTable = new LinkedNodeTable(bucketCount);
    }

    /**
     * A size above the limit throws IllegalStateException before any state changes. Otherwise the
     * old entry for the key is removed, the size is charged, and head nodes are evicted until the
     * reading is non-negative. For example, with 2 units free a 3-unit insert reads -1, so
     * evictions run until the credited sizes lift it to 0 or more. flags is unused.
     */
    public void putSized(Object object, long key, int size, byte flags) {
        if(size > -1586595147 * capacity) {
            throw new IllegalStateException();
        } else {
            removeNodeByKey(key);
            usedSpace -= 568078493 * size;

            // evict oldest entries until the new one fits
            while(1252775349 * usedSpace < 0) {
                ReferenceNode node = (ReferenceNode) nodeList.popFirst((byte) 74);
                releaseNode(node, (short) 14328);
            }

            // The new node is enqueued after eviction, so the loop above can never pop it.
            HardReferenceNode resident = new HardReferenceNode(object, size);
            nodeTable.put(resident, key);
            nodeList.enqueue(resident, 1801931189);
            resident.age = 0L;
        }
    }

    /**
     * Counts nodeList nodes failing isValidFor, the ones the sweeps age instead of checking.
     * countPendingNodes and countPendingEntries give the same count. mode is unused.
     */
    public int countPending(byte mode) {
        int count = 0;
        ReferenceNode node;
        for(node = (ReferenceNode) nodeList.first((byte) 0); node != null; node = (ReferenceNode) nodeList.nextCursorAndStep(871144929)) {
            if(!node.isValidFor(23360321)) {
                ++count;
            }
        }

        return count;
    }

    /**
     * mode is unused; the result is the same budget reading as getUsedSpace.
     */
    public int getUsage(byte mode) {
        return 1252775349 * usedSpace;
    }

    /**
     * Unlike takeFirstAvailable, it starts from nextNode, so it continues the table walk from its
     * current position instead of restarting it. Dead nodes met on the way are removed and
     * credited in the same way. mode is unused.
     */
    public Object getNextObject(int mode) {
        ReferenceNode node = (ReferenceNode) nodeTable.nextNode(-233125164);

        while(node != null) {
            Object object = node.getWithHint(-100376998);
            if(object != null) {
                return object;
            }

            ReferenceNode spent = node;
            node = (ReferenceNode) nodeTable.nextNode(-233125164);
            spent.unlink(-266761159);
            spent.unlink2(-1394429675);
            usedSpace += 244918293 * spent.sizeHint;
        }

        return null;
    }

    /**
     * Same steps as getCached: drop a dead entry, promote a node passing isValidFor, and
     * re-enqueue any other with its age reset.
     */
    public Object getAndPromote(long key) {
        ReferenceNode node = (ReferenceNode) nodeTable.findNode(key);
        if(node == null) {
            return null;
        } else {
            Object object = node.getWithHint(-895120618);
            if(object == null) {
                node.unlink(2144478037);
                node.unlink2(-454722297);
                usedSpace += 244918293 * node.sizeHint;
                return null;
            } else {
                if(node.isValidFor(23360321)) {
                    HardReferenceNode resident = new HardReferenceNode(object, node.sizeHint * -1733701671);
                    nodeTable.put(resident, ((RSBitsBuffer) node).key * 1832417172778761211L);
                    nodeList.enqueue(resident, 2145088914);
                    resident.age = 0L;
                    node.unlink(-1811067280);
                    node.unlink2(-2049123155);
                } else {
                    nodeList.enqueue(node, 1886241383);
                    node.age = 0L;
                }

                return object;
            }
        }
    }

    /**
     * Same steps as getCached and getAndPromote.
     */
    public Object getAndRefresh(long key) {
        ReferenceNode node = (ReferenceNode) nodeTable.findNode(key);
        if(node == null) {
            return null;
        } else {
            Object object = node.getWithHint(386780254);
            if(object == null) {
                node.unlink(-1598128642);
                node.unlink2(-1201884950);
                usedSpace += 244918293 * node.sizeHint;
                return null;
            } else {
                if(node.isValidFor(23360321)) {
                    HardReferenceNode resident = new HardReferenceNode(object, node.sizeHint * -1733701671);
                    nodeTable.put(resident, ((RSBitsBuffer) node).key * 1832417172778761211L);
                    nodeList.enqueue(resident, 1935922253);
                    resident.age = 0L;
                    node.unlink(89067409);
                    node.unlink2(-353574662);
                } else {
                    nodeList.enqueue(node, 1766583492);
                    node.age = 0L;
                }

                return object;
            }
        }
    }

    /**
     * Same steps again; null means the key is absent or its object is gone.
     */
    public Object getAndTouch(long key) {
        ReferenceNode node = (ReferenceNode) nodeTable.findNode(key);
        if(node == null) {
            return null;
        } else {
            Object object = node.getWithHint(-2144553362);
            if(object == null) {
                node.unlink(-955260028);
                node.unlink2(-191807592);
                usedSpace += 244918293 * node.sizeHint;
                return null;
            } else {
                if(node.isValidFor(23360321)) {
                    HardReferenceNode resident = new HardReferenceNode(object, node.sizeHint * -1733701671);
                    nodeTable.put(resident, ((RSBitsBuffer) node).key * 1832417172778761211L);
                    nodeList.enqueue(resident, 1884158898);
                    resident.age = 0L;
                    node.unlink(-1441251521);
                    node.unlink2(820665366);
                } else {
                    nodeList.enqueue(node, 1901058291);
                    node.age = 0L;
                }

                return object;
            }
        }
    }

    /**
     * Passes capacity as maxNodes too, so only the capacity bounds the bucket doubling.
     */
    public ResourceCache(int capacity) {
        this(capacity, capacity);
    }

    /**
     * Same capacity check, prior removal and eviction as putSized, but without the unused flags
     * argument.
     */
    public void putWithSize(Object object, long key, int size) {
        if(size > -1586595147 * capacity) {
            throw new IllegalStateException();
        } else {
            removeNodeByKey(key);
            usedSpace -= 568078493 * size;

            while(1252775349 * usedSpace < 0) {
                ReferenceNode node = (ReferenceNode) nodeList.popFirst((byte) 37);
                releaseNode(node, (short) 12649);
            }

            HardReferenceNode resident = new HardReferenceNode(object, size);
            nodeTable.put(resident, key);
            nodeList.enqueue(resident, 2111062178);
            resident.age = 0L;
        }
    }

    /**
     * Same release as releaseNode, without the flags argument.
     */
    void releaseNodeSpace(ReferenceNode node) {
        if(node != null) {
            node.unlink(1467451088);
            node.unlink2(-1161430027);
            usedSpace += 244918293 * node.sizeHint;
        }
    }

    public void removeCompleted() {
        ReferenceNode node;
        for(node = (ReferenceNode) nodeList.first((byte) 0); node != null; node = (ReferenceNode) nodeList.nextCursorAndStep(1787848669)) {
            if(node.isValidFor(23360321)) {
                node.unlink(926151774);
                node.unlink2(-958407613);
                usedSpace += 244918293 * node.sizeHint;
            }
        }

    }

    /**
     * Another unit-size insert; only the ignored byte differs from put and putSimple.
     */
    public void putDefault(Object object, long key) {
        putSized(object, key, 1, (byte) 24);
    }

    /**
     * Same as removeByKey and removeNodeByKey.
     */
    public void removeKeyed(long key) {
        ReferenceNode node = (ReferenceNode) nodeTable.findNode(key);
        releaseNode(node, (short) 15970);
    }

    /**
     * Same sweep as updateExpiry, taking only the threshold.
     */
    public void expireStale(int threshold) {
        ReferenceNode node;
        for(node = (ReferenceNode) nodeList.first((byte) 0); node != null; node = (ReferenceNode) nodeList.nextCursorAndStep(475273376)) {
            if(node.isValidFor(23360321)) {
                if(node.getWithHint(-135063427) == null) {
                    node.unlink(-1068897968);
                    node.unlink2(-2137990501);
                    usedSpace += 244918293 * node.sizeHint;
                }
            } else if((node.age += -7176693058454817937L) * -8468100825878049905L > threshold) {
                SoftReferenceNode spilled = new SoftReferenceNode(node.getWithHint(-1514216653), node.sizeHint * -1733701671);
                nodeTable.put(spilled, ((RSBitsBuffer) node).key * 1832417172778761211L);
                CircularNodeList.linkAfter(spilled, node);
                node.unlink(-1126198042);
                node.unlink2(543921619);
            }
        }

    }

    /**
     * Same reset as clear(short).
     */
    public void reset() {
        nodeList.clearNodes(16711935);
        nodeTable.clearAll((byte) 0);
        usedSpace = capacity * -2142293759;
    }

    /**
     * Unit-size insert through putSized.
     */
    public void putSimple(Object object, long key) {
        putSized(object, key, 1, (byte) -82);
    }

    public void clear() {
        clearAll();
    }

    /**
     * Leaves capacity unchanged, so the cache is reusable at once with its full budget.
     */
    public void clearAll() {
        nodeList.clearNodes(16711935);
        nodeTable.clearAll((byte) 0);
        usedSpace = capacity * -2142293759;
    }

    /**
     * The byte is ignored; this only forwards to clearAll().
     */
    public void clearAll(byte dummy) {
        clearAll();
    }

    public void clearCache() {
        nodeList.clearNodes(16711935);
        nodeTable.clearAll((byte) 0);
        usedSpace = capacity * -2142293759;
    }

    /**
     * Returns the limit that putSized and putWithSize compare size against.
     */
    public int getCapacity() {
        return capacity * -1586595147;
    }

    public int getMaxSize(int mode) {
        return capacity * -1586595147;
    }

    /**
     * Same budget reading as getUsedSpace.
     */
    public int getUsedSpaceValue() {
        return usedSpace * 1252775349;
    }

    public int getUsedSpaceCount() {
        return usedSpace * 1252775349;
    }

    /**
     * Same count as countPending.
     */
    public int countPendingNodes() {
        int count = 0;
        ReferenceNode node;
        for(node = (ReferenceNode) nodeList.first((byte) 0); node != null; node = (ReferenceNode) nodeList.nextCursorAndStep(-218923009)) {
            if(!node.isValidFor(23360321)) {
                ++count;
            }
        }

        return count;
    }

    public int countPendingEntries() {
        int count = 0;
        ReferenceNode node;
        for(node = (ReferenceNode) nodeList.first((byte) 0); node != null; node = (ReferenceNode) nodeList.nextCursorAndStep(901614710)) {
            if(!node.isValidFor(23360321)) {
                ++count;
            }
        }

        return count;
    }

    public void releaseCompleted() {
        ReferenceNode node;
        for(node = (ReferenceNode) nodeList.first((byte) 0); node != null; node = (ReferenceNode) nodeList.nextCursorAndStep(8123491)) {
            if(node.isValidFor(23360321)) {
                node.unlink(-1438079015);
                node.unlink2(-1620271437);
                usedSpace += 244918293 * node.sizeHint;
            }
        }

    }

    public void releaseCompletedAll() {
        ReferenceNode node;
        for(node = (ReferenceNode) nodeList.first((byte) 0); node != null; node = (ReferenceNode) nodeList.nextCursorAndStep(2083188826)) {
            if(node.isValidFor(23360321)) {
                node.unlink(-1944707724);
                node.unlink2(-1106976899);
                usedSpace += 244918293 * node.sizeHint;
            }
        }

    }

    public void releaseCompletedList() {
        ReferenceNode node;
        for(node = (ReferenceNode) nodeList.first((byte) 0); node != null; node = (ReferenceNode) nodeList.nextCursorAndStep(1151442076)) {
            if(node.isValidFor(23360321)) {
                node.unlink(-1288985022);
                node.unlink2(-869087188);
                usedSpace += 244918293 * node.sizeHint;
            }
        }

    }

    public void resetState() {
        nodeList.clearNodes(16711935);
        nodeTable.clearAll((byte) 0);
        usedSpace = capacity * -2142293759;
    }

    /**
     * Same continuing walk as getNextObject, without the unused mode argument.
     */
    public Object getNextObjectAlt() {
        ReferenceNode node = (ReferenceNode) nodeTable.nextNode(-233125164);

        while(node != null) {
            Object object = node.getWithHint(1372393929);
            if(object != null) {
                return object;
            }

            ReferenceNode spent = node;
            node = (ReferenceNode) nodeTable.nextNode(-233125164);
            spent.unlink(2126431570);
            spent.unlink2(1782181249);
            usedSpace += 244918293 * spent.sizeHint;
        }

        return null;
    }

    /**
     * Reads no stack values here. It uses altFrame when altFrameActive is set, otherwise
     * mainFrame, and passes that frame's location and widgets with the stack to
     * VarBitCache.setComponentBounds.
     */
    static final void executeFrameOp(ScriptStack stack, int unused) {
        ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
        LocationDefinition location = frame.location;
        WidgetEntries widgets = frame.widgets;
        VarBitCache.setComponentBounds(location, widgets, stack, (byte) -74);
    }

    /**
     * Frame choice as in executeFrameOp, but the call goes to AbstractChunkStore.setComponentSize.
     */
    static final void executeChunkFrameOp(ScriptStack stack, int unused) {
        ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
        LocationDefinition location = frame.location;
        WidgetEntries widgets = frame.widgets;
        AbstractChunkStore.setComponentSize(location, widgets, stack, (byte) 26);
    }

    /**
     * Pops one int id: the pointer is lowered first and the slot at the new position is read. The
     * group is removed only when client.entityGroups holds the id and its scaled type equals 3.
     * Otherwise the id is consumed with no other effect.
     */
    static final void removeEntityGroupOp(ScriptStack stack, int unused) {
        stack.intStackPointer -= 1623393779;
        int id = stack.intStack[857676603 * stack.intStackPointer];
        InterfaceNode entityGroup = (InterfaceNode) client.entityGroups.findNode(id);
        if(entityGroup != null && entityGroup.type * -657283375 == 3) {
            LocationShape.removeEntityGroup(entityGroup, true, true, -1414542130);
        }

    }

    /**
     * Besides returning the chosen context, it stores the sum of its ascent and descent, each
     * through its own multiplier, in CameraState.combinedOffset. mode is unused.
     */
    static RenderContext selectActiveBuffer(byte mode) {
        RenderContext rendererContext;
        // The overlay context is used only when the overlay is on and both HuffmanCodec.primaryFont
        // and OverlayObject.renderContext exist. Any other case takes the bold font's, as the menu is drawn.
        if(CameraState.overlayEnabled) {
            if(HuffmanCodec.primaryFont != null && OverlayObject.renderContext != null) {
                rendererContext = OverlayObject.renderContext;
            } else {
                rendererContext = VarBitCache.b12Metrics;
            }
        } else {
            rendererContext = VarBitCache.b12Metrics;
        }

        CameraState.combinedOffset = rendererContext.ascent * 498122247 + rendererContext.descent * -1087403881;
        return rendererContext;
    }

    /**
     * Picks a factory by type. Types 0 and 2 take width and height, type 1 takes param, and types
     * 5 and 3 also take archiveCache. Any other type throws IllegalArgumentException. Being static
     * synchronized, calls lock the class, so two threads cannot run this method at once.
     */
    static synchronized Renderer createRenderer(int type, Canvas canvas, TextureProvider renderHost, ArchiveCache archiveCache, int param, int width, int height, byte unused) {
        if(type == 0) {
            return ClientUtils.createRenderer(canvas, renderHost, width, height, -1355822361);
        } else if(type == 2) {
            return CircularInputBuffer.createRenderer(canvas, renderHost, width, height, (byte) 0);
        } else if(type == 1) {
            return RendererFactory.createRendererA(canvas, renderHost, param);
        } else if(type == 5) {
            return GlContextFactory.createContext(canvas, renderHost, archiveCache, param);
        } else if(3 == type) {
            return DirectXDeviceFactory.create(canvas, renderHost, archiveCache, param);
        } else {
            throw new IllegalArgumentException("");
        }
    }

    /**
     * True for exactly five codes, 25, 30, 57, 58 and 1007, and false for every other value. The
     * byte is unused.
     */
    static boolean isModifierKey(int code, byte unused) {
        return 57 == code || code == 58 || code == 1007 || code == 25 || code == 30;
    }

    /**
     * Pops one int as removeEntityGroupOp does and passes it straight to
     * BufferedUpdate.setZoomLevel.
     */
    static final void setZoomLevelOp(ScriptStack stack, byte unused) {
        BufferedUpdate.setZoomLevel(stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603], -233414169);
    }

    /**
     * Writes fixed values into preference fields through applyToBufferAlt: four get 1, most get 0,
     * and valueByteState gets InputConfig.DEFAULT's id through its multiplier.
     * DualNode.updateDisplayMode runs before the two fields set to 2. Settings flags are then
     * updated and the world environment is marked for reset. settingsDirty is set last, after
     * every write.
     */
    public static void resetDefaultSettings(int unused) {
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelState, 1, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.secondaryModeState, 1, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.toggleState, 1, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.spriteState, 1, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.primaryState, 0, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.cycleState, 0, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.stateSetting, 0, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.valueState, 0, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.storedValueState, 0, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.indexedState, 0, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.lockedValue, 0, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.stateIndexed, 0, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.stubState, 0, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelValueState, 0, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.flaggedValue, 0, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.valueByteState, -1799674679 * InputConfig.DEFAULT.id, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.extraState, 0, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.rangeValueState, 0, 435905365);
        DualNode.updateDisplayMode((byte) 40);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.modeValueState, 2, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelIndexState, 2, 435905365);
        BufferPool.updateSettingsFlags(431323324);
        client.world.getEnvironment((byte) -6).markReset(638097449);
        client.settingsDirty = true;
    }

    /**
     * Throws before touching the stack, so its pointer and values stay as they were.
     */
    static final void handleWidgetClick(ScriptStack stack, int dummy) {
        // Nothing in the code shows what op 455 does; it fails as an unknown instruction.
        throw new RuntimeException();
    }

    /**
     * Also leaves the stack untouched before throwing.
     */
    static final void handleWidgetHover(ScriptStack stack, int dummy) {
        // Nothing in the code shows what op 947 does; it fails as an unknown instruction.
        throw new RuntimeException();
    }
}
