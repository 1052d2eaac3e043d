/*
 * Keeps live effect groups in one static list, advances and draws them each frame, and parks
 * finished groups in a ring array sized from a capacity index. It also holds other static helpers:
 * script ops, a widget-tree update, a paired quicksort and a breadth-first tile search. initialize
 * must run first, because it builds the list, particle pool and ring that the update, draw and
 * reset methods use. Indices and counters are stored in scaled form and read back through fixed
 * multipliers, so any new access must use the same ones.
 */
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class EffectManager {
    /**
     * Capacity index in scaled form; every ring sizing and getCapacityIndex decode it with the
     * same multiplier to pick a PacketBuffer.BIT_MASKS entry.
     */
    static int sizeIndex;
    static EffectParticle[] particlePool;
    static int activeCount = 0;
    static int addCount = 0;
    /**
     * Ring of groups whose advance returned false; its length is the chosen mask plus one, so a
     * masked index stays inside it.
     */
    static EffectGroup[] groups;
    static int writeIndex = 0;
    static int readIndex = 0;
    static int pendingCount = 0;
    static int tickCounter;
    /**
     * Null until initialize runs, so updating, drawing or resetting before that throws
     * NullPointerException.
     */
    static List effects;
    static int lastPendingCount = 0;
    static LinkedNodeTable globalForces = new LinkedNodeTable(8);
    public static EffectSink effectSink;
    /** The floor definitions' loader, made while the client starts. */
    public static EffectLoader effectLoader;

    static {
        tickCounter = 0;
        sizeIndex = 1180173806;
    }

    public static void setCapacityIndex(int index) {
        // Any index outside 0 to 2 falls back to 0 instead of throwing.
        if (index < 0 || index > 2)
            index = 0;
        sizeIndex = index * 590086903;
        // Rebuilding the ring and zeroing both indices drops any groups parked in the old array.
        groups = new EffectGroup[PacketBuffer.BIT_MASKS[-31105337 * sizeIndex] + 1];
        writeIndex = 0;
        readIndex = 0;
    }

    public static void initialize(ArchiveCache cacheA) {
        activeCount = 0;
        addCount = 0;
        effects = new LinkedList();
        particlePool = new EffectParticle[1024];
        groups = new EffectGroup[1 + PacketBuffer.BIT_MASKS[sizeIndex * -31105337]];
        writeIndex = 0;
        readIndex = 0;
        ObjectSpawner.setActiveBuffer(cacheA, -1145708644);
        ObjectLocator.load(cacheA, -1496969891);
    }

    public static void reset() {
        globalForces = new LinkedNodeTable(8);
        tickCounter = 0;
        // Each group is disposed but left in the list; resetAll and resetAllEntries do the same
        // work.
        Iterator<EffectGroup> iterator = effects.iterator();
        while (iterator.hasNext()) {
            EffectGroup effectGroup = iterator.next();
            effectGroup.dispose();
        }
    }

    public static void updateEffects(Renderer renderer, long timeMs) {
        lastPendingCount = -1290038733 * pendingCount;
        pendingCount = 0;
        Clock2.tick(1861756979);
        Iterator<EffectGroup> iterator = effects.iterator();
        while (iterator.hasNext()) {
            EffectGroup effectGroup = iterator.next();
            // A false result means the group has finished, so it is unlinked and parked in the
            // ring.
            boolean bool = effectGroup.advance(renderer, timeMs);
            if (!bool) {
                // Removing through the iterator keeps the walk valid; effects.remove here would
                // make the next step throw ConcurrentModificationException.
                iterator.remove();
                groups[165957491 * readIndex] = effectGroup;
                // Wraps with the mask: with a mask of 7, a decoded index of 7 gives (7 + 1) & 7 =
                // 0, and the group already in slot 0 is overwritten.
                readIndex = (1 + readIndex * 165957491 & PacketBuffer.BIT_MASKS[-31105337 * sizeIndex]) * -394105413;
            }
        }
    }

    public static void drawVisibleEffects(Scene definition, Renderer renderer) {
        Iterator iterator = effects.iterator();
        while (iterator.hasNext()) {
            EffectGroup effectGroup = (EffectGroup) iterator.next();
            // Only groups flagged visible are rendered, in list order; drawEffects and
            // renderEffects behave the same.
            if (effectGroup.visible)
                effectGroup.render(definition, renderer);
        }
    }

    public static void drawEffects(Scene definition, Renderer renderer) {
        Iterator iterator = effects.iterator();
        while (iterator.hasNext()) {
            EffectGroup effectGroup = (EffectGroup) iterator.next();
            if (effectGroup.visible)
                effectGroup.render(definition, renderer);
        }
    }

    EffectManager() throws Throwable {
        throw new Error();
    }

    public static void resetAll() {
        globalForces = new LinkedNodeTable(8);
        tickCounter = 0;
        Iterator iterator = effects.iterator();
        while (iterator.hasNext()) {
            EffectGroup effectGroup = (EffectGroup) iterator.next();
            effectGroup.dispose();
        }
    }

    public static void resetAllEntries() {
        globalForces = new LinkedNodeTable(8);
        tickCounter = 0;
        Iterator iterator = effects.iterator();
        while (iterator.hasNext()) {
            EffectGroup effectGroup = (EffectGroup) iterator.next();
            effectGroup.dispose();
        }
    }

    public static void renderEffects(Scene definition, Renderer renderer) {
        Iterator iterator = effects.iterator();
        while (iterator.hasNext()) {
            EffectGroup effectGroup = (EffectGroup) iterator.next();
            if (effectGroup.visible)
                effectGroup.render(definition, renderer);
        }
    }

    public static int getCapacityIndex() {
        return sizeIndex * -31105337;
    }

    static final void execAnimateOp(ScriptStack stack, int i) {
        ScriptFrame scriptFrame;
        if (stack.altFrameActive)
            scriptFrame = stack.altFrame;
        else
            scriptFrame = stack.mainFrame;
        LocationDefinition locationDefinition = scriptFrame.location;
        RequestQueue.queueScript(locationDefinition, stack, (byte) 0);
    }

    // Quicksorts keys in place, applying the same swaps to values.
    public static void sortPairs(int[] keys, int[] values, int start, int end, int flags) {
        // A range with start >= end is already sorted, which ends the recursion on empty and
        // single-element ranges.
        if (start < end) {
            int m = (start + end) / 2;
            int n = start;
            int key1 = keys[m];
            keys[m] = keys[end];
            keys[end] = key1;
            int val1 = values[m];
            values[m] = values[end];
            values[end] = val1;
            // For a pivot below Integer.MAX_VALUE, odd positions test keys[i] <= pivot and even
            // positions keys[i] < pivot, so equal keys spread across both sides. A MAX_VALUE pivot
            // uses a plain < so pivot + 1 cannot overflow.
            int highBit = Integer.MAX_VALUE == key1 ? 0 : 1;
            for (int i = start; i < end; i++) {
                if (keys[i] < key1 + (i & highBit)) {
                    int swapKey = keys[i];
                    keys[i] = keys[n];
                    keys[n] = swapKey;
                    int swapVal = values[i];
                    values[i] = values[n];
                    values[n++] = swapVal;
                }
            }
            // Puts the pivot, parked at end during partitioning, into its final slot n. Example:
            // keys {3, 1, 2} over 0..2 take pivot 1, partition to {3, 2, 1} with n = 0, and this
            // step gives {1, 2, 3}.
            keys[end] = keys[n];
            keys[n] = key1;
            values[end] = values[n];
            values[n] = val1;
            sortPairs(keys, values, start, n - 1, -938510287);
            sortPairs(keys, values, n + 1, end, -938510287);
        }
    }

    static final void updateWidgetTree(LocationDefinition[] widgets, int parentId, short flags) {
        for (int i = 0; i < widgets.length; i++) {
            LocationDefinition widget = widgets[i];
            // A widget is handled only when present, linked to parentId and not hidden by the
            // client; a hidden widget's whole subtree is skipped.
            if (widget != null && parentId == 1818414687 * widget.linkedId && !client.isWidgetHidden(widget)) {
                // For type 0, the same array is searched for widgets linked to this one, then its
                // children array, then any open interface keyed by its id is refreshed.
                if (widget.type * -1395336369 == 0) {
                    updateWidgetTree(widgets, 1348581957 * widget.id, (short) -896);
                    if (widget.children != null)
                        updateWidgetTree(widget.children, 1348581957 * widget.id, (short) -17932);
                    InterfaceNode cacheEntry = (InterfaceNode) client.openInterfaces
                            .get(1348581957 * widget.id);
                    if (cacheEntry != null)
                        StatCondition.refreshInterface(-1618985261 * cacheEntry.groupId, 1803362542);
                }
                if (widget.type * -1395336369 == 6 && -1 != -1075258787 * widget.animationId) {
                    if (widget.animState == null) {
                        widget.animState = new AnimationStateImpl();
                        widget.animState.startSequence(-1075258787 * widget.animationId, (byte) -13);
                    }
                    // The animation state is created once and reused; it is reset with a delay
                    // when advance reports true and the sequence is finished.
                    if (widget.animState.advance(client.pendingUpdateCount * -1550835441, 1440764796) && widget.animState.isFinishedD(-1779207181))
                        widget.animState.resetWithDelay(242987817);
                }
            }
        }
    }

    static final void setWidgetValueFromStack(LocationDefinition widget, WidgetEntries childWidgetIndex,
                                              ScriptStack scriptFrame, int i) {
        widget.displayValue = scriptFrame.intStack[(scriptFrame.intStackPointer -= 1623393779) * 857676603] * 2106428983;
        RequestQueue.markVisible(widget, 1465104083);
        // A refresh is requested only when the decoded hash is -1 and the child index is not
        // sealed.
        if (471193083 * widget.hash == -1 && !childWidgetIndex.sealed)
            TriStateOption.refreshSlot(widget.id * 1348581957, 1143939175);
    }

    static void queueWidgetPacket(int id, int section, int valueA, int valueB, int i) {
        // Section fills the upper 32 bits and id the lower: section 2 with id 5 gives key
        // 0x0000000200000005.
        long l = (long) section << 32 | id;
        // Fetches or creates the type-18 entry for that key and resets it before both values are
        // written.
        TypedCacheEntry effectRequest = UrlCodec.getOrCreateEntry(18, l);
        effectRequest.reset((byte) 10);
        effectRequest.value = valueA * 1991606505;
        effectRequest.valueB = valueB * -1609256159;
    }

    // Breadth-first search over a 128x128 window centred on the start tile.
    static final boolean findPath(int startX, int startY, LocationShape locTypeID, CollisionMap flagContainer,
                                  int byPass) {
        // The start sits at window cell (64, 64); from (3200, 3200) the window spans 3136 to 3263
        // on each axis.
        int x = startX;
        int y = startY;
        int offsetX = 64;
        int offsetY = 64;
        int originX = startX - offsetX;
        int originY = startY - offsetY;
        // Only zero cells count as unvisited, and nothing here clears visited or costs, so they
        // must be zeroed for the window before each call.
        Pathfinder.visited[offsetX][offsetY] = 99;
        Pathfinder.costs[offsetX][offsetY] = 0;
        int head = 0;
        int tail = 0;
        Pathfinder.queueX[head] = x;
        Pathfinder.queueY[head++] = y;
        int[][] flags = flagContainer.flags;
        // The queue is a 4096-slot ring: head is the next write and tail the next read, and &
        // 0xFFF wraps both.
        while (head != tail) {
            x = Pathfinder.queueX[tail];
            y = Pathfinder.queueY[tail];
            tail = 1 + tail & 0xFFF;
            offsetX = x - originX;
            offsetY = y - originY;
            int globalX = x - flagContainer.offsetX * -979624057;
            int globalY = y - -1153526195 * flagContainer.offsetY;
            // Breadth-first order means the first dequeued tile the shape accepts is among those
            // with the fewest steps from the start.
            if (locTypeID.containsPointWithin(1, x, y, flagContainer, -1020681263)) {
                Pathfinder.destX = x * 1740699505;
                Pathfinder.destY = 923261233 * y;
                return true;
            }
            int cost = Pathfinder.costs[offsetX][offsetY] + 1;
            // A cardinal move needs only its target tile to clear that direction's mask. The new
            // tile records the step taken: x-1 gives 2, x+1 gives 8, y-1 gives 1 and y+1 gives 4.
            if (offsetX > 0 && Pathfinder.visited[offsetX - 1][offsetY] == 0
                    && (flags[globalX - 1][globalY] & 0x42240000) == 0) {
                Pathfinder.queueX[head] = x - 1;
                Pathfinder.queueY[head] = y;
                head = head + 1 & 0xFFF;
                Pathfinder.visited[offsetX - 1][offsetY] = 2;
                Pathfinder.costs[offsetX - 1][offsetY] = cost;
            }
            if (offsetX < 127 && Pathfinder.visited[1 + offsetX][offsetY] == 0
                    && (flags[1 + globalX][globalY] & 0x60240000) == 0) {
                Pathfinder.queueX[head] = x + 1;
                Pathfinder.queueY[head] = y;
                head = 1 + head & 0xFFF;
                Pathfinder.visited[1 + offsetX][offsetY] = 8;
                Pathfinder.costs[1 + offsetX][offsetY] = cost;
            }
            if (offsetY > 0 && Pathfinder.visited[offsetX][offsetY - 1] == 0
                    && (flags[globalX][globalY - 1] & 0x40a40000) == 0) {
                Pathfinder.queueX[head] = x;
                Pathfinder.queueY[head] = y - 1;
                head = head + 1 & 0xFFF;
                Pathfinder.visited[offsetX][offsetY - 1] = 1;
                Pathfinder.costs[offsetX][offsetY - 1] = cost;
            }
            if (offsetY < 127 && Pathfinder.visited[offsetX][1 + offsetY] == 0
                    && (flags[globalX][1 + globalY] & 0x48240000) == 0) {
                Pathfinder.queueX[head] = x;
                Pathfinder.queueY[head] = 1 + y;
                head = head + 1 & 0xFFF;
                Pathfinder.visited[offsetX][1 + offsetY] = 4;
                Pathfinder.costs[offsetX][offsetY + 1] = cost;
            }
            // A diagonal move needs the diagonal tile and both tiles beside it to clear their
            // masks, and records the sum of its two cardinal codes, here 2 + 1 = 3.
            if (offsetX > 0 && offsetY > 0 && Pathfinder.visited[offsetX - 1][offsetY - 1] == 0
                    && (flags[globalX - 1][globalY - 1] & 0x43a40000) == 0
                    && (flags[globalX - 1][globalY] & 0x42240000) == 0
                    && (flags[globalX][globalY - 1] & 0x40a40000) == 0) {
                Pathfinder.queueX[head] = x - 1;
                Pathfinder.queueY[head] = y - 1;
                head = 1 + head & 0xFFF;
                Pathfinder.visited[offsetX - 1][offsetY - 1] = 3;
                Pathfinder.costs[offsetX - 1][offsetY - 1] = cost;
            }
            if (offsetX < 127 && offsetY > 0 && Pathfinder.visited[offsetX + 1][offsetY - 1] == 0
                    && (flags[globalX + 1][globalY - 1] & 0x60e40000) == 0
                    && (flags[globalX + 1][globalY] & 0x60240000) == 0
                    && (flags[globalX][globalY - 1] & 0x40a40000) == 0) {
                Pathfinder.queueX[head] = x + 1;
                Pathfinder.queueY[head] = y - 1;
                head = head + 1 & 0xFFF;
                Pathfinder.visited[offsetX + 1][offsetY - 1] = 9;
                Pathfinder.costs[offsetX + 1][offsetY - 1] = cost;
            }
            if (offsetX > 0 && offsetY < 127 && Pathfinder.visited[offsetX - 1][offsetY + 1] == 0
                    && (flags[globalX - 1][1 + globalY] & 0x4e240000) == 0
                    && (flags[globalX - 1][globalY] & 0x42240000) == 0
                    && (flags[globalX][globalY + 1] & 0x48240000) == 0) {
                Pathfinder.queueX[head] = x - 1;
                Pathfinder.queueY[head] = 1 + y;
                head = 1 + head & 0xFFF;
                Pathfinder.visited[offsetX - 1][1 + offsetY] = 6;
                Pathfinder.costs[offsetX - 1][1 + offsetY] = cost;
            }
            if (offsetX < 127 && offsetY < 127 && Pathfinder.visited[1 + offsetX][offsetY + 1] == 0
                    && (flags[1 + globalX][1 + globalY] & 0x78240000) == 0
                    && (flags[globalX + 1][globalY] & 0x60240000) == 0
                    && (flags[globalX][globalY + 1] & 0x48240000) == 0) {
                Pathfinder.queueX[head] = 1 + x;
                Pathfinder.queueY[head] = y + 1;
                head = head + 1 & 0xFFF;
                Pathfinder.visited[offsetX + 1][1 + offsetY] = 12;
                Pathfinder.costs[offsetX + 1][offsetY + 1] = cost;
            }
        }
        // With no match, the last tile dequeued becomes the destination and the call returns
        // false.
        Pathfinder.destX = 1740699505 * x;
        Pathfinder.destY = 923261233 * y;
        return false;
    }
}
