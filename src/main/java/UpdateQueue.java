/*
 * Holds update entries in a linked queue and, on each process call that hasPendingWork allows,
 * drains them into one outgoing packet, which then goes onto client.requestQueue. Subclasses
 * supply the packet through createTarget, each entry's extra payload through writeEntry, and a
 * size allowance through getCapacity. They also supply onFinished, which runs at the end of every
 * process call. The constructor and the five reset methods clear the queue and give startTime,
 * lastTime, lastX and lastY the same starting values. startTime belongs only to the two
 * computeChunkLength methods, while process keeps its own lastTime.
 */
import java.util.Iterator;

/**
 * Queues UpdateEntry objects and packs each position and time as a delta from the last written
 * sample (lastX, lastY, lastTime) into OutgoingPacket buffers.
 */
public abstract class UpdateQueue
{
    int lastY;
    long startTime;
    long lastTime;
    LinkedQueue entries;
    int lastX;
    
    abstract void readUpdate(final RSByteBuffer buffer, final UpdateEntry entry);
    
    /**
     * Appends at the tail, like addEntry, queueEntry and queueEntryAlt, so process drains entries
     * in the order they were added.
     */
    void queueUpdate(final UpdateEntry entry, final int dummy) {
        this.entries.addLast(entry, (byte)(-6));
    }
    
    /**
     * Clears the queue and restores the constructor's starting values, as reset, resetAll,
     * clearBuffer and clearQueue also do.
     */
    void resetState(final byte dummy) {
        this.entries.clear((byte)(-123));
        this.startTime = -2415937168784604497L;
        this.lastTime = 3745737943720469427L;
        this.lastX = 1473848313;
        this.lastY = -1968933071;
    }
    
    void addEntry(final UpdateEntry entry) {
        this.entries.addLast(entry, (byte)(-11));
    }
    
    /**
     * Returns the time from the previous call's entry to this one, capped at limit, and stores
     * this entry's time for the next call. With a previous time of 1000, an entry at 1030 and a
     * limit of 20, the result is 20. An earlier time gives a negative result, since only the upper
     * bound is applied.
     */
    int computeChunkLength(final UpdateEntry updateEntry, final int limit, final int dummy) {
        long elapsed;
        if (-1L == this.startTime * 4106701163466304433L) {
            elapsed = limit;
        }
        else {
            elapsed = updateEntry.getTimeAt(-1062063149) - this.startTime * 4106701163466304433L;
            if (elapsed > limit) {
                elapsed = limit;
            }
        }
        this.startTime = updateEntry.getTimeAt(-1063565509) * 2415937168784604497L;
        return (int)elapsed;
    }
    
    abstract int getCapacity(final int dummy);
    
    UpdateQueue() {
        this.entries = new LinkedQueue();
        this.startTime = -2415937168784604497L;
        this.lastTime = 3745737943720469427L;
        this.lastX = 1473848313;
        this.lastY = -1968933071;
    }
    
    abstract void onFinished(final int dummy);
    
    abstract boolean hasPendingWork(final byte dummy);
    
    abstract OutgoingPacket createTarget(final short dummy);
    
    abstract void flush();
    
    abstract int getCount();
    
    void reset() {
        this.entries.clear((byte)(-102));
        this.startTime = -2415937168784604497L;
        this.lastTime = 3745737943720469427L;
        this.lastX = 1473848313;
        this.lastY = -1968933071;
    }
    
    abstract void readEntry(final RSByteBuffer buffer, final UpdateEntry entry);
    
    /**
     * When hasPendingWork is false, nothing is sent and only onFinished runs.
     */
    void process(final byte dummy) {
        if (this.hasPendingWork((byte)119)) {
            OutgoingPacket target = null;
            int headerStart = 0;
            int timeRemainder = 0;
            int entryCount = 0;
            final Iterator iterator = this.entries.iterator();
            while (iterator.hasNext()) {
                final UpdateEntry updateEntry = (UpdateEntry)iterator.next();
                // Once a packet is open, no further entry is taken after the bytes since
                // headerStart reach 252 - (6 + capacity), for example 236 for a capacity of 10.
                // The remaining entries stay queued for the next call.
                if (target != null && -463893485 * target.buffer.position - headerStart >= 252 - (6 + this.getCapacity(-1038797367))) {
                    break;
                }
                // Each entry is unlinked before it is read, so even one dropped as unchanged
                // leaves the queue.
                updateEntry.unlink(913882814);
                int y = updateEntry.getY(-2012831080);
                // Clamping to -1..65534 lets each coordinate fit in 16 bits of the packed int in
                // the long forms, and -1 is written separately there.
                if (y < -1) {
                    y = -1;
                }
                else if (y > 65534) {
                    y = 65534;
                }
                int x = updateEntry.getX(-1240335680);
                if (x < -1) {
                    x = -1;
                }
                else if (x > 65534) {
                    x = 65534;
                }
                // An entry at the last written position is recycled without being written, so
                // lastTime keeps the older time and the next delta counts from it.
                if (x == -1863200329 * this.lastX && y == this.lastY * 711228975) {
                    updateEntry.recycleWith(16711935);
                }
                else {
                    // The packet is opened only for the first entry whose position changed, so a
                    // pass with no changes sends nothing.
                    if (target == null) {
                        target = this.createTarget((short)(-28168));
                        target.buffer.writeByte(0, -361695105);
                        headerStart = -463893485 * target.buffer.position;
                        target.buffer.position += 1066941494;
                        timeRemainder = 0;
                        entryCount = 0;
                    }
                    int dx;
                    int dy;
                    int ticks;
                    // Deltas and whole 20-unit ticks are taken from the last written entry, and
                    // the leftover is added to timeRemainder: 130 units give ticks 6 and leftover
                    // 10. Otherwise the absolute position is used, and ticks is set to
                    // Integer.MAX_VALUE so that the last form is chosen.
                    if (-1L != 6494633078767729797L * this.lastTime) {
                        dx = x - -1863200329 * this.lastX;
                        dy = y - this.lastY * 711228975;
                        ticks = (int)((updateEntry.getTimeAt(1557650809) - this.lastTime * 6494633078767729797L) / 20L);
                        timeRemainder += (int)((updateEntry.getTimeAt(664136011) - 6494633078767729797L * this.lastTime) % 20L);
                    }
                    else {
                        dx = x;
                        dy = y;
                        ticks = Integer.MAX_VALUE;
                    }
                    this.lastX = -1473848313 * x;
                    this.lastY = 1968933071 * y;
                    // Pick the smallest encoding that fits the time and position deltas.
                    Label_1124: {
                        if (ticks < 8 && dx >= -32 && dx <= 31 && dy >= -32 && dy <= 31) {
                            dx += 32;
                            dy += 32;
                            // Packs ticks above dx + 32 and dy + 32 in six-bit fields: ticks 2, dx
                            // 3 and dy -1 give ((35 + 128) << 6) + 31 = 10463.
                            target.buffer.writeShort(dy + (dx + (ticks << 6) << 6), 2089350080);
                        }
                        else if (ticks < 32 && dx >= -128 && dx <= 127 && dy >= -128 && dy <= 127) {
                            dx += 128;
                            dy += 128;
                            // Ticks + 128 puts the first byte in 128..159, and dx and dy are each
                            // offset by 128 to fill one byte.
                            target.buffer.writeByte(ticks + 128, -2071980539);
                            target.buffer.writeShort((dx << 8) + dy, -313660126);
                        }
                        else if (ticks < 32) {
                            // The byte ticks + 192 is in 192..223. The absolute position follows,
                            // with x in the low 16 bits and y in the high 16 bits, or
                            // Integer.MIN_VALUE if either coordinate is -1.
                            target.buffer.writeByte(ticks + 192, -1896390653);
                            if (x == -1 || -1 == y) {
                                target.buffer.writeInt(Integer.MIN_VALUE, 1950189890);
                                break Label_1124;
                            }
                            target.buffer.writeInt(x | y << 16, 538898250);
                            break Label_1124;
                        }
                        else {
                            // Adding 57344 sets the short's top three bits, and ticks of 8192 or
                            // more keep only their low 13 bits.
                            target.buffer.writeShort((ticks & 0x1FFF) + 57344, -679568390);
                            if (-1 == x || y == -1) {
                                target.buffer.writeInt(Integer.MIN_VALUE, 1224197973);
                                break Label_1124;
                            }
                            target.buffer.writeInt(x | y << 16, 424625862);
                        }
                    }
                    ++entryCount;
                    // The subclass payload follows the position bytes. Then lastTime takes this
                    // entry's time, so the next delta is measured from here.
                    this.writeEntry(target.buffer, updateEntry, -1956265654);
                    this.lastTime = -3745737943720469427L * updateEntry.getTimeAt(241527149);
                    updateEntry.recycleWith(16711935);
                }
            }
            if (target != null) {
                // Writes the payload length into the size byte, then the mean and leftover of the time
                // remainders into the header and restores the end position. For example, 25 over 4
                // entries gives 6 and 1.
                target.buffer.writeSizeByte(-463893485 * target.buffer.position - headerStart, (byte)(-75));
                final int endPosition = target.buffer.position * -463893485;
                target.buffer.position = -1614012901 * headerStart;
                // entryCount is at least 1 here, because a packet is only opened for an entry that
                // is then counted.
                target.buffer.writeByte(timeRemainder / entryCount, -1134851851);
                target.buffer.writeByte(timeRemainder % entryCount, -1960855400);
                target.buffer.position = endPosition * -1614012901;
                client.requestQueue.enqueue(target, -1872578215);
            }
        }
        // Runs whether or not a packet was sent.
        this.onFinished(28238398);
    }
    
    abstract OutgoingPacket getActiveTarget();
    
    abstract int getTotal();
    
    abstract boolean isReady();
    
    abstract void readSecondary(final RSByteBuffer buffer, final UpdateEntry entry);
    
    abstract OutgoingPacket getPendingTarget();
    
    abstract void finish();
    
    abstract boolean isComplete();
    
    void resetAll() {
        this.entries.clear((byte)(-99));
        this.startTime = -2415937168784604497L;
        this.lastTime = 3745737943720469427L;
        this.lastX = 1473848313;
        this.lastY = -1968933071;
    }
    
    void clearBuffer() {
        this.entries.clear((byte)(-63));
        this.startTime = -2415937168784604497L;
        this.lastTime = 3745737943720469427L;
        this.lastX = 1473848313;
        this.lastY = -1968933071;
    }
    
    void clearQueue() {
        this.entries.clear((byte)(-48));
        this.startTime = -2415937168784604497L;
        this.lastTime = 3745737943720469427L;
        this.lastX = 1473848313;
        this.lastY = -1968933071;
    }
    
    void queueEntry(final UpdateEntry entry) {
        this.entries.addLast(entry, (byte)(-61));
    }
    
    abstract void writeEntry(final RSByteBuffer buffer, final UpdateEntry entry, final int dummy);
    
    void queueEntryAlt(final UpdateEntry entry) {
        this.entries.addLast(entry, (byte)(-12));
    }
    
    /**
     * Works like computeChunkLength and shares its startTime, so calls to either one move the same
     * reference time.
     */
    int computeChunkLengthAlt(final UpdateEntry updateEntry, final int limit) {
        long elapsed;
        if (-1L == this.startTime * 4106701163466304433L) {
            elapsed = limit;
        }
        else {
            elapsed = updateEntry.getTimeAt(1247895175) - this.startTime * 4106701163466304433L;
            if (elapsed > limit) {
                elapsed = limit;
            }
        }
        this.startTime = updateEntry.getTimeAt(1009953633) * 2415937168784604497L;
        return (int)elapsed;
    }
    
    /** Lays the root components of an open interface out against a new parent size. */
    static void resizeInterface(int groupId, int width, int height, boolean flag, int dummy) {
        // Nothing is laid out unless LocationDefinition.ensureLoaded returns true for the group.
        if (LocationDefinition.ensureLoaded(groupId, null)) {
            ObjectDefinition.updateComponents(ScriptTable.widgetEntries[groupId].locations, -1, width, height, flag, dummy);
        }
    }

    /**
     * Takes altFrame while altFrameActive is set and mainFrame otherwise, then passes that frame's
     * location and widgets, with the stack, to ClientState.applyFrame.
     */
    static final void renderEntity(final ScriptStack scriptStack, final int dummy) {
        ScriptFrame frame;
        if (scriptStack.altFrameActive) {
            frame = scriptStack.altFrame;
        }
        else {
            frame = scriptStack.mainFrame;
        }
        final LocationDefinition location = frame.location;
        final WidgetEntries widgetEntries = frame.widgets;
        ClientState.applyFrame(location, widgetEntries, scriptStack, (byte)1);
    }
    
    static final void drawLocMarker(final int interfaceId, final int x, final int y, final boolean refresh, final int dummy) {
        // Same steps as resizeInterface, with x and y passed as the width and height for the
        // group's components.
        if (LocationDefinition.ensureLoaded(interfaceId, null)) {
            ObjectDefinition.updateComponents(ScriptTable.widgetEntries[interfaceId].locations, -1, x, y, refresh, -226149020);
        }
    }
}
