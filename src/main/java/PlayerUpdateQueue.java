/*
 * Queues pointer events for sending, keeping at most ten by dropping the oldest, and turns the
 * oldest queued event into a PLAYER_ENTRY packet. flush, finish and onFinished each poll one
 * event, pack its coordinates, direction, low flag bit and a chunk length, append the packet to
 * client.connection and recycle the event. The readiness checks return false only while the queue
 * is empty and lastUpdate is recent. The per-entry write and read overrides all emit the flag bits
 * as one byte, and the target methods open a PLAYER_BATCH stream.
 */
import java.util.LinkedList;
import java.util.Queue;

public class PlayerUpdateQueue extends UpdateQueue {
    /**
     * Holds PointerEvent objects in arrival order, and adding past ten removes the head.
     */
    Queue queue = new LinkedList<>();

    @Override
    boolean isComplete() {
        // Returns false only when nothing is queued and lastUpdate is no more than 2000 behind the
        // clock. An old lastUpdate reports work even when the queue is empty.
        if (queue.isEmpty() && 6494633078767729797L * lastUpdate >= Clock2.currentTime(1469073557) - 2000L) return false;
        return true;
    }

    // Keeps at most the ten most recent entries.
    void addCappedEntry(PointerEvent entry, byte dummy) {
        queue.add(entry);
        if (queue.size() > 10) queue.poll();
    }

    @Override
    int getCapacity(int dummy) {
        // Returns 1, as do getTotal and getCount.
        return 1;
    }

    void writeAppearanceFlag(RSByteBuffer buffer, PointerEvent entry) {
        buffer.writeByte(entry.getFlagBits(-1821946435), -1845454660);
    }

    @Override
    OutgoingPacket createTarget(short dummy) {
        return AnimatedObject.createBufferedStream(PacketType.PLAYER_BATCH, client.connection.cipher, 1854453015);
    }

    @Override
    void onFinished(int dummy) {
        PointerEvent entry = (PointerEvent) queue.poll();
        if (entry != null) {
            OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.PLAYER_ENTRY, client.connection.cipher, 2140269708);
            // Packs x into the low 16 bits and y above it. For example, x 100 and y 3 give 100 |
            // 196608 = 196708.
            packet.buffer.writeInt(entry.getX(186466697) | entry.getY(-2044598808) << 16, -390081890);
            // The direction is shifted left one bit and only the lowest flag bit fills bit 0, so
            // direction 5 with flag bits 3 gives 11.
            packet.buffer.writeShort(entry.getDirection(44352215) << 1 | entry.getFlagBits(-1821946435) & 1, -102800380);
            packet.buffer.writeShortLE(computeChunkLength(entry, 65535, -1281212452), 1702506659);
            client.connection.addPacketLast(packet, -2031468905);
            // Recycled only after its values have been written into the packet.
            entry.recycleWith(16711935);
        }
    }

    @Override
    void readSecondary(RSByteBuffer buffer, UpdateEntry entry) {
        writeMaskFlag(buffer, (PointerEvent) entry, 2025309544);
    }

    PlayerUpdateQueue() {
    }

    /**
     * Same cap as addCappedEntry: the eleventh add polls the oldest event away.
     */
    void addEntry(PointerEvent entry) {
        queue.add(entry);
        if (queue.size() > 10) queue.poll();
    }

    @Override
    void flush() {
        // Same packet layout and steps as onFinished.
        PointerEvent entry = (PointerEvent) queue.poll();
        if (entry != null) {
            OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.PLAYER_ENTRY, client.connection.cipher, 1256342520);
            packet.buffer.writeInt(entry.getX(-708242344) | entry.getY(-2126807404) << 16, -390081890);
            packet.buffer.writeShort(entry.getDirection(1809873878) << 1 | entry.getFlagBits(-1821946435) & 1, -1221411423);
            packet.buffer.writeShortLE(computeChunkLength(entry, 65535, -163840884), 851593627);
            client.connection.addPacketLast(packet, -1936668632);
            entry.recycleWith(16711935);
        }
    }

    @Override
    void finish() {
        // Same packet layout and steps as onFinished.
        PointerEvent entry = (PointerEvent) queue.poll();
        if (entry != null) {
            OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.PLAYER_ENTRY, client.connection.cipher, 1719917220);
            packet.buffer.writeInt(entry.getX(383491902) | entry.getY(-2055103910) << 16, -390081890);
            packet.buffer.writeShort(entry.getDirection(-677836825) << 1 | entry.getFlagBits(-1821946435) & 1, -516093838);
            packet.buffer.writeShortLE(computeChunkLength(entry, 65535, 471215416), 982697234);
            client.connection.addPacketLast(packet, -1928519498);
            entry.recycleWith(16711935);
        }
    }

    @Override
    boolean isReady() {
        if (queue.isEmpty() && 6494633078767729797L * lastUpdate >= Clock2.currentTime(1123475237) - 2000L) return false;
        return true;
    }

    @Override
    void writeEntry(RSByteBuffer buffer, UpdateEntry entry, int dummy) {
        writeMaskFlag(buffer, (PointerEvent) entry, 2025309544);
    }

    /**
     * Writes the event's flag bits as a single byte. writeEntry, readEntry, readUpdate and
     * readSecondary all route here.
     */
    void writeMaskFlag(RSByteBuffer buffer, PointerEvent playerUpdateEntry, int i) {
        buffer.writeByte(playerUpdateEntry.getFlagBits(-1821946435), -1259553537);
    }

    @Override
    OutgoingPacket getActiveTarget() {
        return AnimatedObject.createBufferedStream(PacketType.PLAYER_BATCH, client.connection.cipher, 1619165125);
    }

    void writeFlagByte(RSByteBuffer buffer, PointerEvent playerUpdateEntry) {
        buffer.writeByte(playerUpdateEntry.getFlagBits(-1821946435), -1279144179);
    }

    void writeStateFlag(RSByteBuffer buffer, PointerEvent playerUpdateEntry) {
        buffer.writeByte(playerUpdateEntry.getFlagBits(-1821946435), -541628812);
    }

    @Override
    boolean hasPendingWork(byte i) {
        if (queue.isEmpty() && 6494633078767729797L * lastUpdate >= Clock2.currentTime(1002091024) - 2000L) return false;
        return true;
    }

    @Override
    int getTotal() {
        return 1;
    }

    @Override
    int getCount() {
        return 1;
    }

    @Override
    OutgoingPacket getPendingTarget() {
        return AnimatedObject.createBufferedStream(PacketType.PLAYER_BATCH, client.connection.cipher, 241033918);
    }

    @Override
    void readEntry(RSByteBuffer buffer, UpdateEntry entry) {
        writeMaskFlag(buffer, (PointerEvent) entry, 2025309544);
    }

    @Override
    void readUpdate(RSByteBuffer buffer, UpdateEntry entry) {
        writeMaskFlag(buffer, (PointerEvent) entry, 2025309544);
    }

    /**
     * Pops one int and enables the definition only if it equals 1, then passes the definition to
     * RequestQueue.markVisible.
     */
    static final void popBooleanOperand(LocationDefinition objectDefinition, WidgetEntries widgets, ScriptStack stack, int dummy) {
        objectDefinition.enabled = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] == 1;
        RequestQueue.markVisible(objectDefinition, 1465104083);
    }

	/**
	 * Compared against Clock2.currentTime in isComplete, isReady and hasPendingWork.
	 */
	public int lastUpdate;
}
