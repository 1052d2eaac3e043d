/*
 * Buffers bytes in a circular array and sends them to an OutputStream from a daemon thread that
 * the constructor starts. Appenders (write, writeBytes, put) copy data in under the object's lock,
 * advance writePos and notify; run takes the span between readPos and writePos, writes it with the
 * lock released, then advances readPos. One slot always stays free, so equal positions mean the
 * buffer is empty. The first IOException is kept in ioException, ends the sending loop and makes
 * every later append fail; the close methods set closed, wake the thread and join it.
 */
import java.io.IOException;
import java.io.OutputStream;

// Positions and capacity are kept encoded; each use multiplies them by a fixed constant to decode.
public class RingBufferWriter implements Runnable {
    /**
     * Index where the next appended byte goes; only the append methods move it.
     */
    int writePos;
    OutputStream outputStream;
    /**
     * Daemon sender started by the constructor; the close methods join it.
     */
    Thread thread;
    /**
     * Holds capacity bytes, one more than the size given to the constructor.
     */
    byte[] buffer;
    int capacity;
    /**
     * Index of the oldest byte not yet sent; the sending loops advance it after each successful
     * write.
     */
    int readPos = 0;
    /**
     * First failure seen; once set, the sending loops return and appends throw an IOException
     * carrying its text.
     */
    IOException ioException;
    /**
     * Set by the close methods; run acts on it only when the buffer is empty, while drain, pump
     * and flushAll also check it after each batch.
     */
    boolean closed;

    @Override
    public void run() {
        do {
            int available;
            synchronized (this) {
                while (true) {
                    if (this.ioException != null) {
                        return;
                    }

                    // Pending byte count; when readPos is past writePos the data wraps, e.g.
                    // capacity 10, readPos 8, writePos 3 gives 10 - 8 + 3 = 5.
                    if (-1284445931 * this.readPos <= -1127625083 * this.writePos) {
                        available = -1127625083 * this.writePos - -1284445931 * this.readPos;
                    } else {
                        available = 1572385495 * this.capacity - -1284445931 * this.readPos + this.writePos * -1127625083;
                    }

                    if (available > 0) {
                        break;
                    }

                    // The stream is flushed only when nothing is pending, just before the thread
                    // sleeps or closes.
                    try {
                        this.outputStream.flush();
                    } catch (IOException e) {
                        this.ioException = e;
                        return;
                    }

                    // Because closed is checked only with an empty buffer, bytes appended before
                    // closing still reach the stream before it is closed.
                    if (this.closeIfDone((byte) 20)) {
                        return;
                    }

                    try {
                        // Woken by notifyAll from an append or a close; an interrupt just leads to
                        // a fresh check.
                        this.wait();
                    } catch (InterruptedException e) {
                        ;
                    }
                }
            }

            // The write runs without the lock so appenders are not held up by slow I/O; they only
            // fill free slots, so the span being sent is not overwritten meanwhile.
            try {
                if (available + -1284445931 * this.readPos <= 1572385495 * this.capacity) {
                    this.outputStream.write(this.buffer, -1284445931 * this.readPos, available);
                } else {
                    // the pending bytes wrap around the end of the buffer
                    int lastPartLen = this.capacity * 1572385495 - -1284445931 * this.readPos;
                    this.outputStream.write(this.buffer, -1284445931 * this.readPos, lastPartLen);
                    this.outputStream.write(this.buffer, 0, available - lastPartLen);
                }
            } catch (IOException e) {
                synchronized (this) {
                    this.ioException = e;
                    return;
                }
            }

            synchronized (this) {
                // Advances past the sent bytes modulo capacity: 8 + 5 = 13 becomes 3, equal to
                // writePos, so the buffer reads as empty.
                this.readPos = (available + this.readPos * -1284445931) % (this.capacity * 1572385495) * 430448189;
            }
        } while (true);

    }

    /**
     * When closed is set, closes the stream and records an IOException (empty message, or wrapping
     * the close failure) unless one is already stored, so later appends fail; returns true to end
     * the caller's loop.
     */
    boolean closeIfDone(byte dummy) {
        if (this.closed) {
            try {
                this.outputStream.close();
                if (this.ioException == null) {
                    this.ioException = new IOException("");
                }
            } catch (IOException e) {
                if (this.ioException == null) {
                    this.ioException = new IOException(e);
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Setting closed under the lock and notifying wakes a waiting sender; join then waits for the
     * thread to finish. An interrupt during join returns without waiting further.
     */
    void close() {
        synchronized (this) {
            this.closed = true;
            this.notifyAll();
        }

        try {
            this.thread.join();
        } catch (InterruptedException e) {
            ;
        }

    }

    /**
     * Bounds are checked first: a negative offset or length, or a range past the end of data,
     * throws before the lock is taken.
     */
    void write(byte[] data, int offset, int length, int dummy) throws IOException {
        if (length >= 0 && offset >= 0 && offset + length <= data.length) {
            synchronized(this) {
                if (this.ioException != null) {
                    throw new IOException(this.ioException.toString());
                } else {
                    int free;
                    // Free space is one less than the empty slots, e.g. capacity 10 with readPos 2
                    // and writePos 7 gives 10 - 7 + 2 - 1 = 4, and readPos 7 with writePos 2 gives
                    // 7 - 2 - 1 = 4.
                    if (-1284445931 * this.readPos <= -1127625083 * this.writePos) {
                        free = 1572385495 * this.capacity - this.writePos * -1127625083 + -1284445931 * this.readPos - 1;
                    } else {
                        free = -1284445931 * this.readPos - this.writePos * -1127625083 - 1;
                    }

                    // Appends are all or nothing: if length exceeds free space nothing is copied
                    // and an IOException is thrown. An empty buffer has exactly the constructor's
                    // size free.
                    if (free < length) {
                        throw new IOException("");
                    } else {
                        // Wrapping copy: capacity 10, writePos 8, length 4 puts 2 bytes at 8 and 9
                        // and 2 at 0 and 1, leaving writePos at 2.
                        if (-1127625083 * this.writePos + length <= this.capacity * 1572385495) {
                            System.arraycopy(data, offset, this.buffer, -1127625083 * this.writePos, length);
                        } else {
                            int partLen = this.capacity * 1572385495 - -1127625083 * this.writePos;
                            System.arraycopy(data, offset, this.buffer, -1127625083 * this.writePos, partLen);
                            System.arraycopy(data, offset + partLen, this.buffer, 0, length - partLen);
                        }

                        this.writePos = -53216691 * ((length + -1127625083 * this.writePos) % (this.capacity * 1572385495));
                        // Wakes the sender, which may be waiting for data.
                        this.notifyAll();
                    }
                }
            }
        } else {
            throw new IOException();
        }
    }

    /**
     * Same steps as close.
     */
    void shutdown(byte dummy) {
        synchronized(this) {
            this.closed = true;
            this.notifyAll();
        }

        try {
            this.thread.join();
        } catch (InterruptedException e) {
            ;
        }
    }

    /**
     * The extra slot lets the buffer hold size bytes while equal positions still mean empty. The
     * sender starts before the constructor returns; as a daemon it does not keep the JVM running.
     */
    RingBufferWriter(OutputStream stream, int size) {
        this.writePos = 0;
        this.outputStream = stream;
        this.capacity = (size + 1) * 1277845735;
        this.buffer = new byte[this.capacity * 1572385495];
        this.thread = new Thread(this);
        this.thread.setDaemon(true);
        this.thread.start();
    }

    /**
     * Runs the sending loop on the calling thread; unlike run it also checks closed after each
     * batch, so once closed it closes the stream after that batch instead of waiting for the
     * buffer to empty.
     */
    public void drain() {
        do {
            int available;
            synchronized (this) {
                while (true) {
                    if (this.ioException != null) {
                        return;
                    }

                    if (-1284445931 * this.readPos <= -1127625083 * this.writePos) {
                        available = -1127625083 * this.writePos - -1284445931 * this.readPos;
                    } else {
                        available = 1572385495 * this.capacity - -1284445931 * this.readPos + this.writePos * -1127625083;
                    }

                    if (available > 0) {
                        break;
                    }

                    try {
                        this.outputStream.flush();
                    } catch (IOException e) {
                        this.ioException = e;
                        return;
                    }

                    if (this.closeIfDone((byte) 12)) {
                        return;
                    }

                    try {
                        this.wait();
                    } catch (InterruptedException e) {
                        ;
                    }
                }
            }

            try {
                if (available + -1284445931 * this.readPos <= 1572385495 * this.capacity) {
                    this.outputStream.write(this.buffer, -1284445931 * this.readPos, available);
                } else {
                    int lastPartLen = this.capacity * 1572385495 - -1284445931 * this.readPos;
                    this.outputStream.write(this.buffer, -1284445931 * this.readPos, lastPartLen);
                    this.outputStream.write(this.buffer, 0, available - lastPartLen);
                }
            } catch (IOException e) {
                synchronized (this) {
                    this.ioException = e;
                    return;
                }
            }

            synchronized (this) {
                this.readPos = (available + this.readPos * -1284445931) % (this.capacity * 1572385495) * 430448189;
            }
        } while (!this.closeIfDone((byte) 61));

    }

    /**
     * Later sends go to a new NullOutputStream; the previous stream is not closed here.
     */
    void useNullStream(int dummy) {
        this.outputStream = new NullOutputStream();
    }

    /**
     * Same loop as drain.
     */
    public void pump() {
        do {
            int available;
            synchronized (this) {
                while (true) {
                    if (this.ioException != null) {
                        return;
                    }

                    if (-1284445931 * this.readPos <= -1127625083 * this.writePos) {
                        available = -1127625083 * this.writePos - -1284445931 * this.readPos;
                    } else {
                        available = 1572385495 * this.capacity - -1284445931 * this.readPos + this.writePos * -1127625083;
                    }

                    if (available > 0) {
                        break;
                    }

                    try {
                        this.outputStream.flush();
                    } catch (IOException e) {
                        this.ioException = e;
                        return;
                    }

                    if (this.closeIfDone((byte) 101)) {
                        return;
                    }

                    try {
                        this.wait();
                    } catch (InterruptedException e) {
                        ;
                    }
                }
            }

            try {
                if (available + -1284445931 * this.readPos <= 1572385495 * this.capacity) {
                    this.outputStream.write(this.buffer, -1284445931 * this.readPos, available);
                } else {
                    int lastPartLen = this.capacity * 1572385495 - -1284445931 * this.readPos;
                    this.outputStream.write(this.buffer, -1284445931 * this.readPos, lastPartLen);
                    this.outputStream.write(this.buffer, 0, available - lastPartLen);
                }
            } catch (IOException e) {
                synchronized (this) {
                    this.ioException = e;
                    return;
                }
            }

            synchronized (this) {
                this.readPos = (available + this.readPos * -1284445931) % (this.capacity * 1572385495) * 430448189;
            }
        } while (!this.closeIfDone((byte) 21));

    }

    /**
     * Same loop as drain.
     */
    public void flushAll() {
        do {
            int available;
            synchronized (this) {
                while (true) {
                    if (this.ioException != null) {
                        return;
                    }

                    if (-1284445931 * this.readPos <= -1127625083 * this.writePos) {
                        available = -1127625083 * this.writePos - -1284445931 * this.readPos;
                    } else {
                        available = 1572385495 * this.capacity - -1284445931 * this.readPos + this.writePos * -1127625083;
                    }

                    if (available > 0) {
                        break;
                    }

                    try {
                        this.outputStream.flush();
                    } catch (IOException e) {
                        this.ioException = e;
                        return;
                    }

                    if (this.closeIfDone((byte) 22)) {
                        return;
                    }

                    try {
                        this.wait();
                    } catch (InterruptedException e) {
                        ;
                    }
                }
            }

            try {
                if (available + -1284445931 * this.readPos <= 1572385495 * this.capacity) {
                    this.outputStream.write(this.buffer, -1284445931 * this.readPos, available);
                } else {
                    int lastPartLen = this.capacity * 1572385495 - -1284445931 * this.readPos;
                    this.outputStream.write(this.buffer, -1284445931 * this.readPos, lastPartLen);
                    this.outputStream.write(this.buffer, 0, available - lastPartLen);
                }
            } catch (IOException e) {
                synchronized (this) {
                    this.ioException = e;
                    return;
                }
            }

            synchronized (this) {
                this.readPos = (available + this.readPos * -1284445931) % (this.capacity * 1572385495) * 430448189;
            }
        } while (!this.closeIfDone((byte) 22));

    }

    /**
     * Same behavior as closeIfDone.
     */
    boolean closeIfRequested() {
        if (this.closed) {
            try {
                this.outputStream.close();
                if (this.ioException == null) {
                    this.ioException = new IOException("");
                }
            } catch (IOException e) {
                if (this.ioException == null) {
                    this.ioException = new IOException(e);
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Same behavior as closeIfDone.
     */
    boolean finishIfClosed() {
        if (this.closed) {
            try {
                this.outputStream.close();
                if (this.ioException == null) {
                    this.ioException = new IOException("");
                }
            } catch (IOException e) {
                if (this.ioException == null) {
                    this.ioException = new IOException(e);
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Same checks and copying as write.
     */
    void writeBytes(byte[] data, int offset, int length) throws IOException {
        if (length >= 0 && offset >= 0 && offset + length <= data.length) {
            synchronized(this) {
                if (this.ioException != null) {
                    throw new IOException(this.ioException.toString());
                } else {
                    int free;
                    if (-1284445931 * this.readPos <= -1127625083 * this.writePos) {
                        free = 1572385495 * this.capacity - this.writePos * -1127625083 + -1284445931 * this.readPos - 1;
                    } else {
                        free = -1284445931 * this.readPos - this.writePos * -1127625083 - 1;
                    }

                    if (free < length) {
                        throw new IOException("");
                    } else {
                        if (-1127625083 * this.writePos + length <= this.capacity * 1572385495) {
                            System.arraycopy(data, offset, this.buffer, -1127625083 * this.writePos, length);
                        } else {
                            int partLen = this.capacity * 1572385495 - -1127625083 * this.writePos;
                            System.arraycopy(data, offset, this.buffer, -1127625083 * this.writePos, partLen);
                            System.arraycopy(data, offset + partLen, this.buffer, 0, length - partLen);
                        }

                        this.writePos = -53216691 * ((length + -1127625083 * this.writePos) % (this.capacity * 1572385495));
                        this.notifyAll();
                    }
                }
            }
        } else {
            throw new IOException();
        }
    }

    /**
     * Same checks and copying as write.
     */
    void put(byte[] data, int offset, int length) throws IOException {
        if (length >= 0 && offset >= 0 && offset + length <= data.length) {
            synchronized(this) {
                if (this.ioException != null) {
                    throw new IOException(this.ioException.toString());
                } else {
                    int free;
                    if (-1284445931 * this.readPos <= -1127625083 * this.writePos) {
                        free = 1572385495 * this.capacity - this.writePos * -1127625083 + -1284445931 * this.readPos - 1;
                    } else {
                        free = -1284445931 * this.readPos - this.writePos * -1127625083 - 1;
                    }

                    if (free < length) {
                        throw new IOException("");
                    } else {
                        if (-1127625083 * this.writePos + length <= this.capacity * 1572385495) {
                            System.arraycopy(data, offset, this.buffer, -1127625083 * this.writePos, length);
                        } else {
                            int partLen = this.capacity * 1572385495 - -1127625083 * this.writePos;
                            System.arraycopy(data, offset, this.buffer, -1127625083 * this.writePos, partLen);
                            System.arraycopy(data, offset + partLen, this.buffer, 0, length - partLen);
                        }

                        this.writePos = -53216691 * ((length + -1127625083 * this.writePos) % (this.capacity * 1572385495));
                        this.notifyAll();
                    }
                }
            }
        } else {
            throw new IOException();
        }
    }

    /**
     * Same steps as close.
     */
    void stop() {
        synchronized(this) {
            this.closed = true;
            this.notifyAll();
        }

        try {
            this.thread.join();
        } catch (InterruptedException e) {
            ;
        }
    }

    /**
     * Same steps as close.
     */
    void closeAndWait() {
        synchronized(this) {
            this.closed = true;
            this.notifyAll();
        }

        try {
            this.thread.join();
        } catch (InterruptedException e) {
            ;
        }
    }

    /**
     * Same as useNullStream.
     */
    void resetStream() {
        this.outputStream = new NullOutputStream();
    }

    /**
     * Same behavior as closeIfDone.
     */
    boolean closeStreamIfClosed() {
        if (this.closed) {
            try {
                this.outputStream.close();
                if (this.ioException == null) {
                    this.ioException = new IOException("");
                }
            } catch (IOException e) {
                if (this.ioException == null) {
                    this.ioException = new IOException(e);
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Same as useNullStream.
     */
    void detachStream() {
        this.outputStream = new NullOutputStream();
    }

    public static void clearObjectCache(byte dummy) {
        ObjectDefinitionCache.cache.clearCache((byte) 51);
    }

    /**
     * Lowers the int stack pointer and reads three values from that point, in the order they were
     * pushed. The component id goes in the high 16 bits and the child id in the low bits, e.g. 5
     * and 3 give 5 << 16 | 3 = 327683, so the child id must fit in 16 bits to stay separate.
     */
    static final void sendWidgetAction(ScriptStack stack, int dummy) {
        stack.intStackPointer -= 575214041;
        int componentId = (stack.intStack[stack.intStackPointer * 857676603]);
        int childId = (stack.intStack[stack.intStackPointer * 857676603 + 1]);
        int value = (stack.intStack[2 + 857676603 * stack.intStackPointer]);
        ActionSender.send(8, componentId << 16 | childId, value, "", (short) 17740);
    }

    /**
     * Resets each of the 2048 player slots to no extended buffer, the default flag and no login
     * manager, and empties the player stack.
     */
    static void resetPlayers(byte dummy) {
        PlayerSyncReader.playerStackSize = 0;

        for (int index = 0; index < 2048; ++index) {
            PlayerSyncReader.playerExtendedBuffers[index] = null;
            PlayerSyncReader.playerDefaultFlags[index] = ByteSentinels.DEFAULT.value;
            PlayerSyncReader.loginManagers[index] = null;
        }

    }
}
