/*
 * Buffers bytes from an InputStream in a ring array that a daemon thread, started by the
 * constructor, keeps filling while other threads drain it without blocking. The fill loop in run
 * (repeated in fillBuffer, fillLoop and fillBufferLoop) waits on the monitor for free space, reads
 * into the free span outside the lock, then advances writePosition. The read methods copy out what
 * is buffered, advance readPosition and call notifyAll to wake the filler. Both sides share
 * readPosition, writePosition and ioException under the object's monitor, and one slot is always
 * left empty so that equal positions mean empty. The static helpers after the constructor pop
 * operands from a ScriptStack and pass them on to client-side lookups, audio and drawing calls.
 */
import java.awt.Canvas;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class CircularInputBuffer implements Runnable {

    // Positions and capacity are stored multiplied by a constant; every read multiplies by its inverse.
    int readPosition = 0;
    /**
     * Source the filler reads from; the reset methods swap it for a DummyInputStream.
     */
    InputStream inputStream;
    int capacity;
    byte[] buffer;
    Thread thread;
    /**
     * Next index the fill loop writes; only the fill loops move it, while only the read methods
     * move readPosition.
     */
    int writePosition = 0;
    /**
     * Non-null once filling has ended for any reason; nothing sets it back to null, so a stopped
     * buffer cannot restart.
     */
    IOException ioException;

    /**
     * Stores a placeholder error unless one is already there, wakes a filler waiting for space so
     * it sees the error and returns, then joins the thread; if the thread is inside
     * inputStream.read, the join lasts until that read returns or fails.
     */
    void terminate(int ignored) {
        synchronized (this) {
            if (ioException == null) {
                ioException = new IOException("");
            }
            notifyAll();
        }
        try {
            thread.join();
        } catch (InterruptedException _ex) {
        }
    }

    @Override
    public void run() {
        while (true) {
            int len;
            synchronized (this) {
                do {
                    if (ioException != null) {
                        return;
                    }
                    // Free span up to the array end or up to one byte before readPosition,
                    // whichever comes first. With capacity 8: read 0, write 5 gives 2 (write may
                    // not wrap onto read); read 3, write 5 gives 3 (slots 5 to 7); read 6, write 2
                    // gives 3 (slots 2 to 4).
                    if (1181865729 * readPosition == 0) {
                        len = -1214889295 * capacity - writePosition * 696693993 - 1;
                    } else if (1181865729 * readPosition <= 696693993 * writePosition) {
                        len = capacity * -1214889295 - 696693993 * writePosition;
                    } else {
                        len = readPosition * 1181865729 - writePosition * 696693993 - 1;
                    }
                    // A length of zero or less means the ring is full; the loop waits until a
                    // reader calls notifyAll after consuming bytes.
                    if (len <= 0) {
                        try {
                            wait();
                        } catch (InterruptedException _ex) {
                        }
                    }
                } while (len <= 0);
            }
            int bytesRead;
            try {
                // Called outside the lock so readers can drain the ring while this call blocks on
                // the stream.
                bytesRead = inputStream.read(buffer, 696693993 * writePosition, len);
                if (bytesRead == -1) {
                    // End of stream is turned into an exception, so it is stored and reported just
                    // like a read failure.
                    throw new EOFException();
                }
            } catch (IOException e) {
                synchronized (this) {
                    ioException = e;
                }
                return;
            }
            synchronized (this) {
                // Wraps to 0 at the array end: capacity 8, write 5, 3 bytes read gives (5 + 3) % 8
                // = 0. No notify follows, because no method here waits for data; readers poll
                // instead.
                writePosition = 1231905625 * ((696693993 * writePosition + bytesRead) % (capacity * -1214889295));
            }
        }
    }

    void resetInput() {
        inputStream = new DummyInputStream();
    }

    /**
     * Returns the number of buffered bytes: write - read, or write + capacity - read once write
     * has wrapped (capacity 8, read 6, write 2 gives 4).
     */
    int available(int ignored) throws IOException {
        synchronized (this) {
            int avail;
            if (readPosition * 1181865729 <= 696693993 * writePosition) {
                avail = writePosition * 696693993 - 1181865729 * readPosition;
            } else {
                avail = writePosition * 696693993 + (capacity * -1214889295 - 1181865729 * readPosition);
            }
            // Unlike read, this throws as soon as an error is stored, even if bytes are still
            // buffered.
            if (ioException != null) {
                throw new IOException(ioException.toString());
            }
            notifyAll();
            return avail;
        }
    }

    /**
     * Copies up to len buffered bytes into buf at off without waiting and returns how many were
     * copied, which may be 0.
     */
    int read(byte[] buf, int off, int len, byte ignored) throws IOException {
        if (len < 0 || off < 0 || off + len > buf.length) {
            throw new IOException();
        }
        synchronized (this) {
            int avail;
            if (1181865729 * readPosition <= 696693993 * writePosition) {
                avail = writePosition * 696693993 - 1181865729 * readPosition;
            } else {
                avail = capacity * -1214889295 - readPosition * 1181865729 + writePosition * 696693993;
            }
            // Clamps the request to what is buffered, which is why the call never blocks.
            if (len > avail) {
                len = avail;
            }
            // An error is raised only when nothing is left to return, so bytes buffered before a
            // failure are still handed out first.
            if (len == 0 && ioException != null) {
                throw new IOException(ioException.toString());
            }
            // A span that runs past the array end is copied in two parts: capacity 8, read 6, len
            // 4 copies slots 6 and 7, then slots 0 and 1.
            if (readPosition * 1181865729 + len <= -1214889295 * capacity) {
                System.arraycopy(buffer, 1181865729 * readPosition, buf, off, len);
            } else {
                int first = -1214889295 * capacity - readPosition * 1181865729;
                System.arraycopy(buffer, readPosition * 1181865729, buf, off, first);
                System.arraycopy(buffer, 0, buf, off + first, len - first);
            }
            // Advances and wraps the read index: (6 + 4) % 8 = 2 in the example above.
            readPosition = 1964976385 * ((1181865729 * readPosition + len) % (-1214889295 * capacity));
            // Wakes the filler, which may be waiting because the ring was full.
            notifyAll();
            return len;
        }
    }

    /**
     * Returns whether at least i bytes are buffered; i must lie between 1 and capacity - 1, since
     * the ring never holds more than that.
     */
    boolean hasAvailable(int i, int ignored) throws IOException {
        if (i <= 0 || i >= -1214889295 * capacity) {
            throw new IOException();
        }
        synchronized (this) {
            int avail;
            if (readPosition * 1181865729 <= writePosition * 696693993) {
                avail = 696693993 * writePosition - 1181865729 * readPosition;
            } else {
                avail = -1214889295 * capacity - readPosition * 1181865729 + 696693993 * writePosition;
            }
            // When too few bytes are buffered, a stored error is thrown instead of returning
            // false, and the filler is woken in case it is waiting.
            if (avail < i) {
                if (ioException != null) {
                    throw new IOException(ioException.toString());
                }
                notifyAll();
                return false;
            }
            return true;
        }
    }

    /**
     * Points the filler at a DummyInputStream; the swap takes effect on the filler's next read.
     */
    void resetInputStream(int ignored) {
        inputStream = new DummyInputStream();
    }

    /**
     * Runs the same fill loop as run, but on the calling thread.
     */
    public void fillBuffer() {
        while (true) {
            int len;
            synchronized (this) {
                do {
                    if (ioException != null) {
                        return;
                    }
                    if (1181865729 * readPosition == 0) {
                        len = -1214889295 * capacity - writePosition * 696693993 - 1;
                    } else if (1181865729 * readPosition <= 696693993 * writePosition) {
                        len = capacity * -1214889295 - 696693993 * writePosition;
                    } else {
                        len = readPosition * 1181865729 - writePosition * 696693993 - 1;
                    }
                    if (len <= 0) {
                        try {
                            wait();
                        } catch (InterruptedException _ex) {
                        }
                    }
                } while (len <= 0);
            }
            int bytesRead;
            try {
                bytesRead = inputStream.read(buffer, 696693993 * writePosition, len);
                if (bytesRead == -1) {
                    throw new EOFException();
                }
            } catch (IOException e) {
                synchronized (this) {
                    ioException = e;
                }
                return;
            }
            synchronized (this) {
                writePosition = 1231905625 * ((696693993 * writePosition + bytesRead) % (capacity * -1214889295));
            }
        }
    }

    /**
     * Another copy of the fill loop in run, executed on the caller's thread.
     */
    public void fillLoop() {
        while (true) {
            int len;
            synchronized (this) {
                do {
                    if (ioException != null) {
                        return;
                    }
                    if (1181865729 * readPosition == 0) {
                        len = -1214889295 * capacity - writePosition * 696693993 - 1;
                    } else if (1181865729 * readPosition <= 696693993 * writePosition) {
                        len = capacity * -1214889295 - 696693993 * writePosition;
                    } else {
                        len = readPosition * 1181865729 - writePosition * 696693993 - 1;
                    }
                    if (len <= 0) {
                        try {
                            wait();
                        } catch (InterruptedException _ex) {
                        }
                    }
                } while (len <= 0);
            }
            int bytesRead;
            try {
                bytesRead = inputStream.read(buffer, 696693993 * writePosition, len);
                if (bytesRead == -1) {
                    throw new EOFException();
                }
            } catch (IOException e) {
                synchronized (this) {
                    ioException = e;
                }
                return;
            }
            synchronized (this) {
                writePosition = 1231905625 * ((696693993 * writePosition + bytesRead) % (capacity * -1214889295));
            }
        }
    }

    void resetInputDefault() {
        inputStream = new DummyInputStream();
    }

    /**
     * Same check and error rules as hasAvailable.
     */
    boolean checkAvailable(int i) throws IOException {
        if (i <= 0 || i >= -1214889295 * capacity) {
            throw new IOException();
        }
        synchronized (this) {
            int avail;
            if (readPosition * 1181865729 <= writePosition * 696693993) {
                avail = 696693993 * writePosition - 1181865729 * readPosition;
            } else {
                avail = -1214889295 * capacity - readPosition * 1181865729 + 696693993 * writePosition;
            }
            if (avail < i) {
                if (ioException != null) {
                    throw new IOException(ioException.toString());
                }
                notifyAll();
                return false;
            }
            return true;
        }
    }

    /**
     * Same computation and error rule as available.
     */
    int availableBytes() throws IOException {
        synchronized (this) {
            int avail;
            if (readPosition * 1181865729 <= 696693993 * writePosition) {
                avail = writePosition * 696693993 - 1181865729 * readPosition;
            } else {
                avail = writePosition * 696693993 + (capacity * -1214889295 - 1181865729 * readPosition);
            }
            if (ioException != null) {
                throw new IOException(ioException.toString());
            }
            notifyAll();
            return avail;
        }
    }

    /**
     * Same copy and wrap logic as read.
     */
    int readBuffered(byte[] buf, int off, int len) throws IOException {
        if (len < 0 || off < 0 || off + len > buf.length) {
            throw new IOException();
        }
        synchronized (this) {
            int avail;
            if (1181865729 * readPosition <= 696693993 * writePosition) {
                avail = writePosition * 696693993 - 1181865729 * readPosition;
            } else {
                avail = capacity * -1214889295 - readPosition * 1181865729 + writePosition * 696693993;
            }
            if (len > avail) {
                len = avail;
            }
            if (len == 0 && ioException != null) {
                throw new IOException(ioException.toString());
            }
            if (readPosition * 1181865729 + len <= -1214889295 * capacity) {
                System.arraycopy(buffer, 1181865729 * readPosition, buf, off, len);
            } else {
                int first = -1214889295 * capacity - readPosition * 1181865729;
                System.arraycopy(buffer, readPosition * 1181865729, buf, off, first);
                System.arraycopy(buffer, 0, buf, off + first, len - first);
            }
            readPosition = 1964976385 * ((1181865729 * readPosition + len) % (-1214889295 * capacity));
            notifyAll();
            return len;
        }
    }

    /**
     * Despite its name, this returns what is buffered, possibly fewer than len bytes, exactly as
     * read does.
     */
    int readFully(byte[] buf, int off, int len) throws IOException {
        if (len < 0 || off < 0 || off + len > buf.length) {
            throw new IOException();
        }
        synchronized (this) {
            int avail;
            if (1181865729 * readPosition <= 696693993 * writePosition) {
                avail = writePosition * 696693993 - 1181865729 * readPosition;
            } else {
                avail = capacity * -1214889295 - readPosition * 1181865729 + writePosition * 696693993;
            }
            if (len > avail) {
                len = avail;
            }
            if (len == 0 && ioException != null) {
                throw new IOException(ioException.toString());
            }
            if (readPosition * 1181865729 + len <= -1214889295 * capacity) {
                System.arraycopy(buffer, 1181865729 * readPosition, buf, off, len);
            } else {
                int first = -1214889295 * capacity - readPosition * 1181865729;
                System.arraycopy(buffer, readPosition * 1181865729, buf, off, first);
                System.arraycopy(buffer, 0, buf, off + first, len - first);
            }
            readPosition = 1964976385 * ((1181865729 * readPosition + len) % (-1214889295 * capacity));
            notifyAll();
            return len;
        }
    }

    /**
     * Same shutdown sequence as terminate.
     */
    void stop() {
        synchronized (this) {
            if (ioException == null) {
                ioException = new IOException("");
            }
            notifyAll();
        }
        try {
            thread.join();
        } catch (InterruptedException _ex) {
        }
    }

    /**
     * The array gets one byte more than bufferSize so that bufferSize bytes fit while one slot
     * stays empty.
     */
    CircularInputBuffer(InputStream in, int bufferSize) {
        inputStream = in;
        capacity = -2015312303 * (bufferSize + 1);
        buffer = new byte[capacity * -1214889295];
        thread = new Thread(this);
        // As a daemon, the filler does not keep the JVM running on its own.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * One more copy of run's fill loop, run by the caller.
     */
    public void fillBufferLoop() {
        while (true) {
            int len;
            synchronized (this) {
                do {
                    if (ioException != null) {
                        return;
                    }
                    if (1181865729 * readPosition == 0) {
                        len = -1214889295 * capacity - writePosition * 696693993 - 1;
                    } else if (1181865729 * readPosition <= 696693993 * writePosition) {
                        len = capacity * -1214889295 - 696693993 * writePosition;
                    } else {
                        len = readPosition * 1181865729 - writePosition * 696693993 - 1;
                    }
                    if (len <= 0) {
                        try {
                            wait();
                        } catch (InterruptedException _ex) {
                        }
                    }
                } while (len <= 0);
            }
            int bytesRead;
            try {
                bytesRead = inputStream.read(buffer, 696693993 * writePosition, len);
                if (bytesRead == -1) {
                    throw new EOFException();
                }
            } catch (IOException e) {
                synchronized (this) {
                    ioException = e;
                }
                return;
            }
            synchronized (this) {
                writePosition = 1231905625 * ((696693993 * writePosition + bytesRead) % (capacity * -1214889295));
            }
        }
    }

    /**
     * Pops one value from the stack into locDef.modelIdent and clears the cached model so it is
     * rebuilt.
     */
    static final void initScriptState(LocationDefinition locDef, WidgetEntries widgetEntries, ScriptStack stack, int ignored) {
        locDef.modelKind = -1821363738;
        locDef.cachedModel = null;
        locDef.modelIdent = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] * -1559916463;
        // Refreshes the slot for locDef.id only when the hash field holds -1 and the widget
        // entries are not sealed.
        if (-1 == locDef.hash * 471193083 && !widgetEntries.sealed) {
            TriStateOption.refreshSlot(1348581957 * locDef.id, (byte) 1);
        }
    }

    /**
     * Reads a slot and an index from the stack, looks up that int list and pushes the element at
     * the index.
     */
    static final void pushArrayValue(ScriptStack stack, int ignored) {
        stack.intStackPointer -= -1048179738;
        int slot = stack.intStack[stack.intStackPointer * 857676603];
        int index = stack.intStack[1 + 857676603 * stack.intStackPointer];
        IntListDefinition list = IntListRegistry.intListLoader.getList(slot, (byte) 117);
        int result = list.values[index];
        // The pointer is advanced first, and the result is written just below it, at the new top.
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = result;
    }

    /**
     * Pops an id whose upper 16 bits select the widget entry group, and hands the cached object,
     * the group and the stack to applyComponentState.
     */
    static final void invokeStateChange(ScriptStack stack, int ignored) {
        int nameHash = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        LocationDefinition locDef = VarBitCache.getCachedObject(nameHash, (byte) 112);
        WidgetEntries widgetEntries = ScriptTable.widgetEntries[nameHash >> 16];
        ModelDefinition2.applyComponentState(locDef, widgetEntries, stack, 13382579);
    }

    /**
     * Always builds a SoftwareRasterizer for the given canvas and size.
     */
    public static Renderer createRenderer(Canvas canvas, TextureProvider framebuffer, int screenWidth, int screenHeight, byte ignored) {
        return new SoftwareRasterizer(canvas, framebuffer, screenWidth, screenHeight);
    }

    /**
     * Pops a new setting value and acts only if it differs from the stored preference.
     */
    static final void updateClientState(ScriptStack stack, int ignored) {
        int newState = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        int currentState = (ClientState.preferences.offsetState5).getValue(191577883);
        if (newState != currentState) {
            // Audio is touched only while the game state counts as a menu type; the preference is
            // saved either way.
            if (StateConstants.isMenuType(1342406391 * client.gameState, 1278677724)) {
                // Moving from 0 to a non-zero value while a music id is set starts that track,
                // passing the new value to startTrackWithDefaults.
                if (currentState == 0 && -1 != 2087545743 * SoundManager.currentMusicId) {
                    AudioManager.startTrackWithDefaults(ConditionList.musicArchive, SoundManager.currentMusicId * 2087545743, 0, newState, false);
                    LocationShapeSub4.clearSettings((byte) -89);
                    SoundManager.musicFading = false;
                } else if (newState == 0) {
                    ScriptStateCache.resetCaches(1973439116);
                    SoundManager.musicFading = false;
                } else {
                    AudioManager.setTrackVolume(newState);
                }
            }
            // Stores the value, writes the preferences to file, then clears the pending-settings
            // flag.
            ClientState.preferences.applyToBufferAlt(ClientState.preferences.offsetState5, newState, 435905365);
            Variant.saveBufferToFile((byte) 124);
            client.settingsPending = false;
        }
    }

    /**
     * Fills each row from startRow to endRow, both included, using fillIntRange with start, end
     * and value.
     */
    static void fillRows(int start, int end, int startRow, int endRow, int value, byte ignored) {
        for (int row = startRow; row <= endRow; row++) {
            IntArrayFill.fillIntRange(ViewportClip.rows[row], start, end, value, (byte) 6);
        }
    }

    /**
     * Reads three operands: a packed id whose high 16 bits pick the group and low 16 bits the
     * child, then x and y.
     */
    static final void drawRegion(ScriptStack stack, int ignored) {
        stack.intStackPointer -= 575214041;
        int regionHash = stack.intStack[stack.intStackPointer * 857676603];
        int x = stack.intStack[1 + 857676603 * stack.intStackPointer];
        int y = stack.intStack[2 + stack.intStackPointer * 857676603];
        VarBitCache.getCachedObject(regionHash, (byte) 87);
        MapIconLoader.addScriptFrame(ScriptTable.widgetEntries[regionHash >>> 16], regionHash & 0xFFFF, x, y, stack.altFrameActive, stack, -1874957769);
    }

    /**
     * Pushes the local player index, scaled by its multiplier, onto the int stack.
     */
    static final void pushClientValue(ScriptStack stack, int ignored) {
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = client.localPlayerIndex * 130633315;
    }
}
