/*
 * Holds the client's socket stream, an outbound packet queue and traffic counters. The add methods
 * queue a packet, rewind its buffer and add its length to queuedBytes. flushPackets later copies
 * as many queued packets as fit into the staging buffer and writes them to the socket in one call.
 * The attach methods set the stream and pass a host name to the background writer, while the
 * close, detach and reset methods clear both. The roll and update methods move and zero the byte
 * counters on qualifying cycles. Static helpers escape tags, answer a script op that may send a
 * version report, size the viewport and set a shared calendar.
 */
import java.io.IOException;
import java.util.Date;

public class NetworkConnection {
    IncomingPacket secondLastPacket;
    SocketStream socket;
    LinkedQueue queue = new LinkedQueue();
    /**
     * Running total of queued packet lengths: the add methods raise it, each flushed packet lowers
     * it, and both clear methods zero it; flushPackets does nothing while it is not positive.
     */
    int queuedBytes = 0;
    IncomingPacket lastPacket;
    RSByteBuffer buffer = new RSByteBuffer(1600);
    public IsaacCipher cipher;
    public boolean ready;
    IncomingPacket currentPacket = null;
    int packetCount = 0;
    static final int bufferCapacity = 15000;
    int timeoutCounter = 0;
    public int flushCounter = 0;
    /**
     * bytesThisTick accumulates flushed bytes until a roll moves it into bytesLastTick, and
     * bytesCounter is moved into peakBytes in the same step.
     */
    int bytesThisTick;
    boolean resetPending = true;
    int bytesLastTick;
    int peakBytes;
    IncomingPacket thirdLastPacket;
    PacketBuffer inBuffer = new PacketBuffer(15000);
    boolean opcodePending = true;
    public boolean connectionLost;
    int bytesCounter;
    IsaacCipher inCipher;
    AsyncWriter writer = new AsyncWriter();
    static ClientContext clientContext;

    /**
     * Starts the writer on its own thread at priority 1 (Thread.MIN_PRIORITY) as soon as the
     * object is built, so each connection owns one running writer thread.
     */
    NetworkConnection() {
        ready = false;
        Thread thread = new Thread(writer);
        thread.setPriority(1);
        thread.start();
    }

    /**
     * Flushes the stream's pending writes before dropping it, then clears the writer's host;
     * disconnectNow and disconnectSafe follow the same steps.
     */
    void close(int reason) {
        if (socket != null) {
            socket.flushWriteBuffer((byte) -93);
            socket = null;
        }

        writer.setHost(null, (short) -8801);
    }

    /**
     * The queue and queuedBytes are cleared together, so flushPackets never sees a total for
     * packets that are gone; unlike a flush, the packets are not recycled or released here.
     */
    final void discardQueue(int mode) {
        queue.clear((byte) -55);
        queuedBytes = 0;
    }

    /**
     * On cycles where the gameCycle product divides evenly by 50, the period's sent bytes move
     * into bytesLastTick and the counter into peakBytes, each times a constant, and both sources
     * are zeroed; rollTickCounters, rollByteCounters and updateCounters repeat this exactly.
     */
    void rollCounters() {
        if (1032954575 * client.gameCycle % 50 == 0) {
            bytesLastTick = -203182097 * bytesThisTick;
            bytesThisTick = 0;
            peakBytes = 810894621 * bytesCounter;
            bytesCounter = 0;
        }
    }

    void rollTickCounters(int unused) {
        if (1032954575 * client.gameCycle % 50 == 0) {
            bytesLastTick = -203182097 * bytesThisTick;
            bytesThisTick = 0;
            peakBytes = 810894621 * bytesCounter;
            bytesCounter = 0;
        }
    }

    /**
     * Sets the stream that flushPackets writes to and hands the name to the writer; attachNamed
     * does the same.
     */
    void attach(SocketStream socketStream, String name, int unused) {
        socket = socketStream;
        writer.setHost(name, (short) -14628);
    }

    public SocketStream getStream(byte unused) {
        return socket;
    }

    /**
     * Unlike close, drops the stream without flushing its write buffer; resetStream and
     * clearStream behave the same way.
     */
    void detach(byte unused) {
        socket = null;
        writer.setHost(null, (short) -1201);
    }

    public SocketStream getConnection() {
        return socket;
    }

    final void clearQueue() {
        queue.clear((byte) -60);
        queuedBytes = 0;
    }

    /**
     * The three add methods are identical apart from the byte passed to addLast.
     */
    public final void addPacket(OutgoingPacket outboundPacket) {
        queue.addLast(outboundPacket, (byte) 72);
        // The length must be read from the buffer position before the next line rewinds it;
        // otherwise the recorded offset would come from the reset position, not from the bytes
        // written.
        outboundPacket.offset = 82286909
                * outboundPacket.buffer.position;
        // Rewinding lets flushPackets copy the packet's data from index 0.
        outboundPacket.buffer.position = 0;
        queuedBytes += 518724323 * outboundPacket.offset;
    }

    public final void addPacketUnchecked(OutgoingPacket outboundPacket) {
        queue.addLast(outboundPacket, (byte) -49);
        outboundPacket.offset = 82286909
                * outboundPacket.buffer.position;
        outboundPacket.buffer.position = 0;
        queuedBytes += 518724323 * outboundPacket.offset;
    }

    void rollByteCounters() {
        if (1032954575 * client.gameCycle % 50 == 0) {
            bytesLastTick = -203182097 * bytesThisTick;
            bytesThisTick = 0;
            peakBytes = 810894621 * bytesCounter;
            bytesCounter = 0;
        }
    }

    public final void addPacketLast(OutgoingPacket outboundPacket,
            int unused) {
        queue.addLast(outboundPacket, (byte) 66);
        outboundPacket.offset = 82286909
                * outboundPacket.buffer.position;
        outboundPacket.buffer.position = 0;
        queuedBytes += 518724323 * outboundPacket.offset;
    }

    void updateCounters() {
        if (1032954575 * client.gameCycle % 50 == 0) {
            bytesLastTick = -203182097 * bytesThisTick;
            bytesThisTick = 0;
            peakBytes = 810894621 * bytesCounter;
            bytesCounter = 0;
        }
    }

    void attachNamed(SocketStream socketStream, String name) {
        socket = socketStream;
        writer.setHost(name, (short) -1114);
    }

    void disconnectNow() {
        if (socket != null) {
            socket.flushWriteBuffer((byte) -106);
            socket = null;
        }

        writer.setHost(null, (short) -7063);
    }

    void disconnectSafe() {
        if (socket != null) {
            socket.flushWriteBuffer((byte) 36);
            socket = null;
        }

        writer.setHost(null, (short) -7490);
    }

    void resetStream() {
        socket = null;
        writer.setHost(null, (short) -24385);
    }

    /**
     * Does nothing without a socket or with nothing queued. Otherwise it rewinds the staging
     * buffer and copies packets front to back; a packet too large for the room left stops the loop
     * and stays queued, along with every packet behind it, for a later flush.
     */
    public final void flushPackets(int unused) throws IOException {
        if (socket != null && 1351392357 * queuedBytes > 0) {
            buffer.position = 0;

            // Copy queued packets into the shared buffer until one no longer fits
            while (true) {
                OutgoingPacket packet = (OutgoingPacket) queue
                        .nextForward((byte) 31);

                if (packet == null)
                    break;

                // Room left is the data array's length minus the current write position, so the
                // copy never runs past the end of the staging buffer.
                if (457699215 * packet.offset > buffer.data.length
                        - (buffer.position * -463893485)) {
                    break;
                }

                buffer.writeBytes(
                        packet.buffer.data,
                        0, 457699215 * packet.offset, -1621275322);
                // Each copied packet is subtracted from the total, taken off the queue, and its
                // buffer and node are passed to recycle and release.
                queuedBytes -= 518724323 * packet.offset;
                packet.unlink(-1420024837);
                packet.buffer.recycle(-2106089227);
                packet.release((byte) 100);
            }

            // If no packet fit, the position is still 0 from the rewind, so a zero-length write is
            // made and flushCounter is reset all the same.
            socket.writeBytes(buffer.data, 0,
                    buffer.position * -463893485, -564632620);
            bytesThisTick += buffer.position * 1044701817;
            flushCounter = 0;
        }
    }

    void clearStream() {
        socket = null;
        writer.setHost(null, (short) -22862);
    }

    public SocketStream peekStream() {
        return socket;
    }

    /**
     * Replaces each < with <lt> and each > with <gt> and copies every other character unchanged.
     * The first pass adds 3 to the capacity per bracket so the builder is sized exactly; for
     * example "a<b" gives capacity 3 + 3 = 6 and the result "a<lt>b". An empty string yields an
     * empty string.
     */
    public static String escapeTags(String string, byte b) {
        int length = string.length();
        int extra = 0;

        for (int index = 0; index < length; index++) {
            char c = string.charAt(index);

            if (c == '<' || c == '>') {
                extra += 3;
            }
        }

        StringBuilder stringbuilder = new StringBuilder(length + extra);

        for (int index = 0; index < length; index++) {
            char c = string.charAt(index);

            if (c == '<') {
                stringbuilder.append("<lt>");
            } else if ('>' == c) {
                stringbuilder.append("<gt>");
            } else {
                stringbuilder.append(c);
            }
        }

        return stringbuilder.toString();
    }

    /**
     * Pushes exactly one int on every path: 1 when the game state product is not 8 or AppFlags
     * reports busy, 0 when a reply is already awaited, and 1 when the last request time is within
     * 1000 of the current time. Otherwise it marks a reply as awaited, queues a version report
     * packet and pushes 0.
     */
    static final void pushConnectionState(ScriptStack scriptStack, byte b) {
        if (8 == client.gameState * 1342406391
                && !AppFlags.isBusy(1938095483)) {
            if (RequestState.awaitingReply) {
                scriptStack.intStack[((scriptStack.intStackPointer += 1623393779)
                        * 857676603) - 1] = 0;
            } else if ((RequestTimer.lastRequestTime * -5974042704329475719L) > ((Clock2
                    .currentTime(1026413907)) - 1000L)) {
                scriptStack.intStack[((scriptStack.intStackPointer += 1623393779)
                        * 857676603) - 1] = 1;
            } else {
                // The flag is set before the packet is queued, so a repeat call while the reply is
                // outstanding takes the first branch and sends no second report.
                RequestState.awaitingReply = true;

                OutgoingPacket packet = AnimatedObject
                        .createBufferedStream(PacketType.versionReport,
                                (client.connection.cipher), 57796138);
                packet.buffer
                        .writeInt(-542830079 * CacheIndexTable.version,
                                1694901607);
                client.connection.addPacketLast(packet, -1893547588);
                scriptStack.intStack[((scriptStack.intStackPointer += 1623393779)
                        * 857676603) - 1] = 0;
            }
        } else {
            scriptStack.intStack[((scriptStack.intStackPointer += 1623393779)
                    * 857676603) - 1] = 1;
        }
    }

    /**
     * Clamps the size to at least 1 by 1, then picks a zoom from the height. If the resulting
     * ratio falls outside client.minViewRatio and client.maxViewRatio, the zoom is re-solved; when
     * that zoom leaves its bound, the viewport is letterboxed by shrinking it and optionally
     * filling the cut-off bands.
     */
    public static final void setViewport(int x, int y, int width, int height,
            boolean drawBorders, byte b) {
        if (width < 1) {
            width = 1;
        }

        if (height < 1) {
            height = 1;
        }

        // Heights from 334 to 434 map linearly onto a step of 0 to 100. Height 384 gives step 50,
        // so with a minimum of 200 and a maximum of 400 the zoom is 300. Heights at or below 334
        // use the minimum zoom, and heights at or above 434 use the maximum.
        int zoomStep = height - 334;

        if (zoomStep < 0) {
            zoomStep = 0;
        } else if (zoomStep > 100) {
            zoomStep = 100;
        }

        int zoom = client.viewportZoomMin
                + (client.viewportZoomMax - client.viewportZoomMin) * zoomStep / 100;
        // Width and height are at least 1 here, so the divisor width * 334 is never zero; integer
        // division truncates the result.
        int ratio = (height * zoom * 512) / (width * 334);

        // Clamp the ratio; if zoom then leaves its bounds, letterbox the sides or top and bottom
        if (ratio < client.minViewRatio) {
            ratio = client.minViewRatio;
            // Zoom is solved back from the clamped ratio by inverting the ratio formula, and
            // height * 512 cannot be zero.
            zoom = (ratio * width * 334) / (height * 512);

            if (zoom > client.zoomUpperBound) {
                zoom = client.zoomUpperBound;

                // With zoom capped, sideWidth is the width that keeps the clamped ratio, and the
                // leftover width is split into equal left and right bars. When the leftover is
                // odd, halving drops one pixel, so the final width is one more than sideWidth.
                int sideWidth = (height * zoom * 512) / (ratio * 334);
                int sideInset = (width - sideWidth) / 2;

                // Bars are filled only when drawBorders is set; the position and size are narrowed
                // either way.
                if (drawBorders) {
                    UrlCodec.toolkit.L();
                    UrlCodec.toolkit.fillRect(x, y, sideInset, height,
                            -16777216, 16711935);
                    UrlCodec.toolkit.fillRect(
                            x + width - sideInset, y, sideInset, height,
                            -16777216, 16711935);
                }

                x += sideInset;
                width -= sideInset * 2;
            }
        } else if (ratio > client.maxViewRatio) {
            ratio = client.maxViewRatio;
            zoom = (width * ratio * 334) / (512 * height);

            if (zoom < client.zoomLowerBound) {
                zoom = client.zoomLowerBound;

                // This mirrors the side case: sideHeight keeps the clamped ratio at the floored
                // zoom, and the leftover height becomes equal top and bottom bands.
                int sideHeight = (width * ratio * 334) / (512 * zoom);
                int topInset = (height - sideHeight) / 2;

                if (drawBorders) {
                    UrlCodec.toolkit.L();
                    UrlCodec.toolkit.fillRect(x, y, width, topInset,
                            -16777216, 16711935);
                    UrlCodec.toolkit.fillRect(x, height + y
                            - topInset, width, topInset, -16777216, 16711935);
                }

                y += topInset;
                height -= topInset * 2;
            }
        }

        // The stored zoom is scaled by the final, possibly letterboxed, height over 334. Width and
        // height are cast to short before storing, so values above 32767 wrap.
        client.viewportZoom = -1470275429 * ((zoom * height) / 334);
        client.viewportX = -442446623 * x;
        client.viewportY = -813893557 * y;
        client.viewportWidth = -569147223 * (short) width;
        client.viewportHeight = 1396351741 * (short) height;
    }

    /**
     * The time is read as milliseconds since the epoch by Date, and CalendarHolder.calendar must
     * already be set or this throws NullPointerException.
     */
    static void setCalendarTime(long time) {
        CalendarHolder.calendar.setTime(new Date(time));
    }
}
