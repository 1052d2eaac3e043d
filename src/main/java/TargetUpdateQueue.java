/**
 * Sends entries taken from client.targetQueue as TARGET_ENTRY packets. flush, finish and
 * onFinished each take one entry through getFirstPending, clamp its x and y to 0..65535, set a
 * flag bit when its key is 2 and append the packet to client.connection. The readiness checks also
 * call getFirstPending and return false only when it yields null and lastTime is no more than 2000
 * behind the clock. The read and write overrides do nothing, the count methods return 0, and the
 * target methods open a TARGET_BATCH stream.
 */
public class TargetUpdateQueue extends UpdateQueue {
    public static int sharedCounter;


    @Override
    int getCount() {
        // Returns 0, as do getCapacity and getTotal.
        return 0;
    }

    @Override
    boolean isComplete() {
        // Goes through client.targetQueue.pollFirst via getFirstPending. It returns false only
        // when that yields null and lastTime is recent.
        if (getFirstPending((byte) 1) == null && 6494633078767729797L * lastTime >= Clock2.currentTime(1662208752) - 2000L) return false;
        return true;
    }

    @Override
    boolean hasPendingWork(byte i) {
        if (getFirstPending((byte) 1) == null && 6494633078767729797L * lastTime >= Clock2.currentTime(1017121509) - 2000L) return false;
        return true;
    }

    /**
     * Each of the numbered getters makes this same pollFirst call on client.targetQueue.
     */
    UpdateEntry getFirstPending(byte i) {
        return (UpdateEntry) client.targetQueue.pollFirst((byte) 105);
    }

    @Override
    int getCapacity(int dummy) {
        return 0;
    }

    UpdateEntry getSecondPending() {
        return (UpdateEntry) client.targetQueue.pollFirst((byte) 108);
    }

    UpdateEntry getThirdPending() {
        return (UpdateEntry) client.targetQueue.pollFirst((byte) 75);
    }

    @Override
    void flush() {
        UpdateEntry entry = getFirstPending((byte) 1);
        if (entry != null) {
            // Passes 32767, the largest value that fits below bit 15, which holds the flag in the
            // same short.
            int length = computeChunkLength(entry, 32767, 998967508);
            int y = entry.getY(-2003218786);
            // Clamping keeps each coordinate within 16 bits so x and y cannot overlap when packed.
            // For example, x -5 becomes 0 and y 70000 becomes 65535.
            if (y < 0) y = 0;
            else if (y > 65535) y = 65535;
            int x = entry.getX(381208803);
            if (x < 0) x = 0;
            else if (x > 65535) x = 65535;
            int flag = 0;
            // Only key 2 sets the flag, and any other key leaves it 0.
            if (entry.getKey((byte) 0) == 2) flag = 1;
            OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.TARGET_ENTRY, client.connection.cipher, 127464388);
            // A length of 100 with the flag set is written little-endian as 100 | 32768 = 32868.
            packet.buffer.writeShortLE(length | flag << 15, -1783792039);
            // x fills the low 16 bits and y the high 16 bits, so x 0 with y 65535 gives
            // 0xFFFF0000.
            packet.buffer.writeIntLE(x | y << 16, -1361455794);
            client.connection.addPacketLast(packet, -2073721972);
        }
    }

    @Override
    void finish() {
        // Same steps and layout as flush.
        UpdateEntry entry = getFirstPending((byte) 1);
        if (entry != null) {
            int length = computeChunkLength(entry, 32767, -1614058276);
            int y = entry.getY(-2036791302);
            if (y < 0) y = 0;
            else if (y > 65535) y = 65535;
            int x = entry.getX(-913692276);
            if (x < 0) x = 0;
            else if (x > 65535) x = 65535;
            int flag = 0;
            if (entry.getKey((byte) 0) == 2) flag = 1;
            OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.TARGET_ENTRY, client.connection.cipher, 1638908017);
            packet.buffer.writeShortLE(length | flag << 15, -10088979);
            packet.buffer.writeIntLE(x | y << 16, 1566680358);
            client.connection.addPacketLast(packet, -2069375348);
        }
    }

    @Override
    boolean isReady() {
        if (getFirstPending((byte) 1) == null && 6494633078767729797L * lastTime >= Clock2.currentTime(1451455813) - 2000L) return false;
        return true;
    }

    @Override
    void readUpdate(RSByteBuffer buffer, UpdateEntry entry) {
    }

    @Override
    void onFinished(int dummy) {
        // Same steps and layout as flush.
        UpdateEntry entry = getFirstPending((byte) 1);
        if (entry != null) {
            int length = computeChunkLength(entry, 32767, -1048648495);
            int y = entry.getY(-2033561351);
            if (y < 0) y = 0;
            else if (y > 65535) y = 65535;
            int x = entry.getX(-1551579043);
            if (x < 0) x = 0;
            else if (x > 65535) x = 65535;
            int flag = 0;
            if (entry.getKey((byte) 0) == 2) flag = 1;
            OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.TARGET_ENTRY, client.connection.cipher, 1590271175);
            packet.buffer.writeShortLE(length | flag << 15, -1583565578);
            packet.buffer.writeIntLE(x | y << 16, -405121089);
            client.connection.addPacketLast(packet, -2138075655);
        }
    }

    @Override
    OutgoingPacket getActiveTarget() {
        return AnimatedObject.createBufferedStream(PacketType.TARGET_BATCH, client.connection.cipher, 575114508);
    }

    @Override
    int getTotal() {
        return 0;
    }

    @Override
    OutgoingPacket getPendingTarget() {
        return AnimatedObject.createBufferedStream(PacketType.TARGET_BATCH, client.connection.cipher, 1833252889);
    }

    UpdateEntry getFourthPending() {
        return (UpdateEntry) client.targetQueue.pollFirst((byte) 44);
    }

    TargetUpdateQueue() {
    }

    UpdateEntry getFifthPending() {
        return (UpdateEntry) client.targetQueue.pollFirst((byte) 122);
    }

    @Override
    void writeEntry(RSByteBuffer buffer, UpdateEntry entry, int dummy) {
    }

    @Override
    void readSecondary(RSByteBuffer buffer, UpdateEntry entry) {
    }

    @Override
    void readEntry(RSByteBuffer buffer, UpdateEntry entry) {
    }

    @Override
    OutgoingPacket createTarget(short dummy) {
        return AnimatedObject.createBufferedStream(PacketType.TARGET_BATCH, client.connection.cipher, 1381200933);
    }

    /**
     * Pops an object id, fetches its cached definition and pushes that definition's mapSceneId.
     */
    static final void pushObjectSize(ScriptStack stack, int dummy) {
        int objectId = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        LocationDefinition def = VarBitCache.getCachedObject(objectId, (byte) 54);
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = def.mapSceneId * -316085183;
    }

}
