/**
 * Base for a request queue that keeps two circular lists for high-priority requests and two for
 * low-priority ones, plus input and output buffers and volatile connection state; subclasses
 * supply all I/O through the abstract methods. queueRequest builds a request from a key pair and
 * appends it to the first list of its class, refusing it once that class is full. Every size and
 * full check sums both lists of a class, so a request counts against the cap in either list.
 * Static helpers push values onto the script stack or pick a level from a score.
 */
public abstract class AbstractRequestQueue {
    CircularNodeList highQueueA;
    CircularNodeList highQueueB;
    static final int MAX_LOW_QUEUED = 20;
    CircularNodeList lowQueueA;
    CircularNodeList lowQueueB;
    RSByteBuffer inBuffer;
    static final int RETRY_LIMIT = 3;
    static final int MAX_HIGH_QUEUED = 50;
    static final int BUFFER_SIZE = 512;
    public volatile int openState;
    public volatile int closeState;
    // Files that failed their checks in a row; a verified file clears it.
    public volatile int failureCount;
    RSByteBuffer outBuffer;
    long timestamp;
    int counter;
    byte flagByte;
    QueuedRequest lastRequest;

    AbstractRequestQueue() {
        this.highQueueA = new CircularNodeList();
        this.highQueueB = new CircularNodeList();
        this.lowQueueA = new CircularNodeList();
        this.lowQueueB = new CircularNodeList();
        this.inBuffer = new RSByteBuffer(10);
        this.flagByte = 0;
        this.closeState = 0;
        this.openState = 0;
        this.outBuffer = new RSByteBuffer(10);
    }

    /**
     * Sums the two high-priority lists only, giving the same count as getHighQueueSize;
     * low-priority requests are not included.
     */
    public int getQueuedCount() {
        return this.highQueueA.countNodes(1476941525) + this.highQueueB.countNodes(1347720447);
    }

    QueuedRequest queueRequest(int key, int priorityValue, byte priority, boolean highPriority, int unused) {
        // Packs key into the upper 32 bits and adds priorityValue, which is sign-extended: key 1
        // with priorityValue 5 gives 0x100000005, but with -1 it gives 0xFFFFFFFF.
        long l = ((long) key << 32) + priorityValue;
        QueuedRequest queuedRequest = new QueuedRequest();
        queuedRequest.key = -7176693058454817937L * l;
        queuedRequest.priority = priority;
        // persistent mirrors the priority flag, so the request itself records which class of list
        // it was queued on.
        queuedRequest.persistent = highPriority;
        // high-priority requests are capped at 50 queued, others at 20
        if (highPriority) {
            // The count is taken before enqueueing: with 49 queued the request goes in and makes
            // 50, and the next call throws an unchecked RuntimeException with the request left out
            // of both lists.
            if (getHighQueueSize((short) 16385) >= 50) {
                throw new RuntimeException();
            }
            this.highQueueA.enqueue(queuedRequest, 2025670847);
        } else {
            // Same rule for low priority: the count covers both low lists, and a full queue throws
            // before anything is added.
            if (getLowQueueCount(-131815455) >= 20) {
                throw new RuntimeException();
            }
            this.lowQueueA.enqueue(queuedRequest, 1986443035);
        }
        return queuedRequest;
    }

    public abstract void processQueue();

    public int getHighQueueSize(short unused) {
        return this.highQueueA.countNodes(1711098609) + this.highQueueB.countNodes(1470443494);
    }

    public abstract boolean pollConnection();

    int getLowQueueCount(int unused) {
        return this.lowQueueA.countNodes(1379368598) + this.lowQueueB.countNodes(1308862551);
    }

    public abstract void write(Object value, boolean flag, int param);

    abstract void dispatch(byte unused);

    public abstract void clearBuffers();

    public abstract void setBlocking(boolean blocking);

    public abstract void waitForIdle();

    public abstract boolean isReady();

    public abstract void sendDisconnect();

    abstract void disconnect();

    public abstract void setTimeout(int timeout);

    public abstract void setShutdown(boolean shutdown);

    public abstract void close();

    public abstract void setNoDelay(boolean noDelay);

    /**
     * Repeats the test that queueRequest applies to low-priority requests, so true means such a
     * call would throw at this moment.
     */
    boolean isLowQueueFull() {
        if (this.getLowQueueCount(-131815455) >= 20) {
            return true;
        }
        return false;
    }

    public abstract void setCompressed(boolean compressed);

    public abstract void sendObject(Object value, boolean flag);

    public abstract void flushSocket(int request);

    boolean isLowQueueFullAlt() {
        if (getLowQueueCount(-131815455) >= 20) {
            return true;
        }
        return false;
    }

    public abstract void setPaused(boolean paused);

    boolean isLowQueueFullAltTwo() {
        if (getLowQueueCount(-131815455) >= 20) {
            return true;
        }
        return false;
    }

    abstract void dropConnection();

    public abstract boolean isAvailable(byte unused);

    boolean isHighQueueFull(int unused) {
        if (this.getHighQueueSize((short) 16385) >= 50) {
            return true;
        }
        return false;
    }

    public abstract boolean hasData();

    public abstract void flushBuffer(byte unused);

    public abstract void setEnabled(boolean enabled, int unused);

    boolean isHighQueueFullAltFour() {
        if (getHighQueueSize((short) 16385) >= 50) {
            return true;
        }
        return false;
    }

    boolean isHighQueueFullAlt() {
        if (getHighQueueSize((short) 16385) >= 50) {
            return true;
        }
        return false;
    }

    int getLowQueueSize() {
        return this.lowQueueA.countNodes(1186536113) + this.lowQueueB.countNodes(1227705810);
    }

    boolean isHighQueueFullAltThree() {
        if (getHighQueueSize((short) 16385) >= 50) {
            return true;
        }
        return false;
    }

    boolean isHighQueueFullAltTwo() {
        if (getHighQueueSize((short) 16385) >= 50) {
            return true;
        }
        return false;
    }

    boolean isLowQueueFullFromInt(int unused) {
        if (getLowQueueCount(-131815455) >= 20) {
            return true;
        }
        return false;
    }

    static final void pushLongVar(ScriptStack stack, int unused) {
        // Advances the long stack index and stores into the new top slot a long from the current
        // script's table, indexed by the stack's seedValue.
        stack.longStack[(stack.objectStackBase += 1210224633) * -1133706679 - 1] = stack.currentScript.longs[154250385
                * stack.seedValue];
    }

    static final void pushComponentText(ScriptStack stack, int unused) {
        int componentId = stack.intStack[((stack.intStackPointer -= 1623393779) * 857676603)];
        LocationDefinition definition = VarBitCache.getCachedObject(componentId, (byte) 115);
        // A missing name is pushed as the empty string, so this op always adds exactly one
        // non-null entry to the object stack.
        if (definition.name == null) {
            stack.objectStack[((stack.objectStackPointer += 1359623063) * 2010348583) - 1]
                    = "";
        } else {
            stack.objectStack[((stack.objectStackPointer += 1359623063) * 2010348583) - 1]
                    = definition.name;
        }
    }

    /**
     * Returns 0 when the set is missing. Otherwise, for each id it reads the slot's int from that
     * id's definition, passing the slot's catalog default along, and adds it, times the set's
     * weight at that index when weighted. E.g. values 3 and 4 with weights 2 and 5 give 26
     * weighted and 7 unweighted.
     */
    public static int sumWeightedCounts(int setId, int slotId, boolean weighted, boolean secondary, int unused) {
        WeightedIdSet set = AppFlags.findSet(setId, secondary, 554363513);
        if (set == null) {
            return 0;
        }
        int total = 0;
        // When weighted is true, set.weights must have an entry for every index reached here.
        for (int index = 0; index < set.ids.length; index++) {
            // ids outside the loaded definitions are skipped
            if (set.ids[index] >= 0
                    && set.ids[index] < 44551691 * DefinitionRegistry.animationDefinitions.size) {
                AnimationDefinition definition = DefinitionRegistry.animationDefinitions.getDefinition(
                        set.ids[index], 1540848169);
                int weight
                        = definition.getIntValue(
                        slotId,
                        ConditionCatalog.fieldCatalog.getDefinition(
                                slotId, 1367530297).defaultInt * -1589053049,
                        (byte) 74);
                if (weighted) {
                    total += weight * set.weights[index];
                } else {
                    total += weight;
                }
            }
        }
        return total;
    }

    static final void runComponentAction(ScriptStack stack, byte unused) {
        // Takes the location and widget entries from the alternate frame when altFrameActive is
        // set, else from the main frame.
        ScriptFrame frame
                = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
        LocationDefinition definition = frame.location;
        WidgetEntries entries = frame.widgets;
        ScriptParamSettings.setStringOperand(definition, entries, stack, 1183130764);
    }

    /**
     * Higher scores give higher levels: above 12009 gives 4, 5054 to 12009 gives 3, 2086 to 5053
     * gives 2, and anything else gives 1; e.g. 6000 gives 3. Each branch runs its own reset first.
     */
    static int chooseLevelFromScore(int score, byte unused) {
        int level;
        if (score > 12009) {
            GameShell.clearClientCaches(-868454999);
            level = 4;
        } else if (score > 5053) {
            ProjectileOp.resetInterfaceStates(-635790629);
            level = 3;
        } else if (score > 2085) {
            ResourceCache.resetDefaultSettings(-1040606025);
            level = 2;
        } else {
            DisplayModeSetter.resetInterfaceState(true, (byte) -17);
            level = 1;
        }
        // If the enabled state is not already 2, the code passes 2 to applyToBufferAlt and
        // switchToolkit; otherwise it only refreshes. The buffer is saved on both paths before
        // returning.
        if (ClientState.preferences.enabledState.getValueIndexed(681768959) != 2) {
            ClientState.preferences.applyToBufferAlt(
                    ClientState.preferences.enabledState, 2, 435905365);
            ClientDebugConsole.switchToolkit(2, false, 249041061);
        } else {
            ClientState.preferences.refreshAfterSend(
                    ClientState.preferences.enabledState, true, 1388568235);
        }
        Variant.saveBufferToFile((byte) 32);
        return level;
    }

    static final void handleOpcode651(ScriptStack stack, int dummy) {
        // Nothing in the code shows what op 651 does; it fails as an unknown instruction.
        throw new RuntimeException();
    }
}
