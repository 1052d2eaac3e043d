/*
 * Wraps a file handle with one read window and one pending-write run, so callers can read and
 * write at any offset while most calls never touch the handle. Reads first try the pending run,
 * then the read window, then either refill the window or read straight into the caller's array,
 * and finally lay pending bytes over the result so unflushed writes are seen. Writes gather
 * contiguous bytes in the write buffer, flush it when the offset moves away or the buffer fills,
 * and send large requests straight to the handle while patching the read window. A tracked handle
 * offset lets seeks be skipped when the handle is already in place, and pending bytes reach the
 * handle only through a flush. The static methods at the end serve a script stack and an
 * ambient-area effect and touch none of the buffering fields.
 */
import java.io.EOFException;
import java.io.IOException;

/**
 * Random-access file wrapper with a read cache and a write cache.
 * Field values are stored encoded: each read multiplies by a fixed constant, each write by its inverse.
 */
public class CachedFileBuffer {
    static ScriptOps scriptOps;
    /**
     * Current logical offset for the next read or write; it may lie past the end of the file or
     * inside the pending run, and every access goes through its multiplier.
     */
    long position;
    FileHandle fileHandle;
    /**
     * Logical size returned by getLength: it starts at the handle's size and grows whenever a
     * write ends beyond it, even while the bytes sit only in the write buffer.
     */
    long length;
    /**
     * Furthest size the handle has reached through direct writes and flushes, kept apart from
     * length so that pending bytes don't count.
     */
    long knownFileLength;
    /**
     * Offset the handle is believed to be at; fills and flushes compare it with their target and
     * seek only on a mismatch.
     */
    long filePosition;
    /**
     * Read window: bufferCount bytes copied from the file starting at bufferStart, so it covers
     * offsets from bufferStart up to bufferStart plus bufferCount.
     */
    byte[] readBuffer;
    long bufferStart = 766352394117295677L;
    /**
     * Number of valid bytes in readBuffer; it is zero until the first fill, so the window is empty
     * and every range check against it fails.
     */
    int bufferCount;
    /**
     * Pending run: the first writeLength bytes belong at offsets starting at writeBufferStart and
     * have not yet gone to the handle.
     */
    byte[] writeBuffer;
    /**
     * Start of the pending run; the checks treat a decoded value of -1 as no pending run, and
     * every flush puts back this same initial value.
     */
    long writeBufferStart = 3819166810270156949L;
    /**
     * Length of the pending run; an overwrite inside the run leaves it unchanged, and only writes
     * reaching past its end extend it.
     */
    int writeLength = 0;
    /**
     * Upper bound on the byte count asked of a single handle read during a window fill.
     */
    static final int MAX_CHUNK_SIZE = 200000000;
    public static SharedResource sharedResource;
    static int sharedValue;
    /**
     * Moves the logical offset without touching the handle or either buffer. Only a negative
     * offset is refused, so an offset past the end is accepted, and a later read there ends in
     * EOFException unless pending bytes, or the zero gap before them, cover it.
     */
    public void setPositionChecked(long newPosition) throws IOException {
        if (newPosition < 0L) {
            throw new IOException();
        }
        position = -4560368184300142877L * newPosition;
    }
    /**
     * Fills length bytes of buffer from the current offset and advances it, throwing EOFException
     * if the file and the pending run together can't supply them all. It serves the request from
     * the pending run alone when that covers it; otherwise it layers sources in turn: read window,
     * then handle, then a zero gap, then pending bytes laid over the whole requested range.
     */
    public void readFullyAt(byte[] buffer, int offset, int length, byte e) throws IOException {
        try {
            // A range past the array end throws with the overshoot: an array of 10 with offset 4
            // and length 8 reports 2.
            if (offset + length > buffer.length) {
                throw new ArrayIndexOutOfBoundsException(length + offset - buffer.length);
            }
            // Fast path: the whole request lies inside the pending run (its end may equal the
            // run's end), so the newest bytes are copied and the handle is left alone.
            if (((-2542356878130627261L * writeBufferStart) != -1L) && (((-7844280361085094197L * position) >= (-2542356878130627261L * writeBufferStart)) && (length + position * -7844280361085094197L) <= (((229273657 * writeLength) + ((-2542356878130627261L * writeBufferStart))))))
                {
                System.arraycopy(writeBuffer, (int) ((position * -7844280361085094197L) - ((-2542356878130627261L * writeBufferStart))), buffer, offset, length);
                position += -4560368184300142877L * length;
                return;
            } else {
                // The start offset, caller offset and length are saved because the later overlay
                // must map the pending run onto the original request, not onto what is left after
                // partial copies.
                long startPosition = position * -7844280361085094197L;
                int startOffset = offset;
                int requestedLength = length;
                // Use any cached bytes at the current offset: with the window at 100 holding 50
                // bytes and a read of 40 at 120, available is 30, so 30 bytes are copied and 10
                // remain from offset 150.
                if (((-7844280361085094197L * position >= (bufferStart * -3579120489859635477L)) && ((position * -7844280361085094197L) < ((bufferStart * -3579120489859635477L) + ((-1499628535 * bufferCount)))))) {
                    int available = (int) ((bufferCount * -1499628535) - ((position * -7844280361085094197L) - (-3579120489859635477L * bufferStart)));
                    if (available > length) {
                        available = length;
                    }
                    System.arraycopy(readBuffer, (int) (position * -7844280361085094197L - (bufferStart * -3579120489859635477L)), buffer, offset, available);
                    position += -4560368184300142877L * available;
                    offset += available;
                    length -= available;
                }
                // A remainder larger than the read window can't be cached, so it is read straight
                // into the caller's array after a seek, looping because a read may return fewer
                // bytes; -1 stops the loop and leaves length positive.
                if (length > readBuffer.length) {
                    fileHandle.seek(position * -7844280361085094197L);
                    filePosition = 5871980788335544647L * position;
                    while (length > 0) {
                        int bytesRead = fileHandle.read(buffer, offset, length, -1920240666);
                        if (-1 == bytesRead) {
                            break;
                        }
                        filePosition += bytesRead * 8218792873306565621L;
                        position += -4560368184300142877L * bytesRead;
                        offset += bytesRead;
                        length -= bytesRead;
                    }
                } else if (length > 0) {
                    // A smaller remainder refills the window at the current offset and copies what
                    // the fill got; a window shorter than the remainder means the fill reached end
                    // of file.
                    fillReadBuffer(2099905286);
                    int toCopy = length;
                    if (toCopy > bufferCount * -1499628535) {
                        toCopy = bufferCount * -1499628535;
                    }
                    System.arraycopy(readBuffer, 0, buffer, offset, toCopy);
                    offset += toCopy;
                    length -= toCopy;
                    position += toCopy * -4560368184300142877L;
                }
                // Pending bytes are newer than the file, so the data read above must be corrected
                // by them.
                if ((-2542356878130627261L * writeBufferStart) != -1L) {
                    // When reading stopped short before the pending run begins, the gap up to the
                    // run is returned as zeros: at offset 200 with the run at 205 and 10 bytes
                    // still wanted, 5 zeros are written and 5 bytes remain from 205.
                    if (((writeBufferStart * -2542356878130627261L) > (position * -7844280361085094197L)) && (length > 0)) {
                        int zeroEnd = (int) (writeBufferStart * -2542356878130627261L - (position * -7844280361085094197L)) + offset;
                        if (zeroEnd > offset + length) {
                            zeroEnd = offset + length;
                        }
                        for (/**/; offset < zeroEnd; offset++) {
                            buffer[offset] = (byte) 0;
                            length--;
                            position += -4560368184300142877L;
                        }
                    }
                    // -1 stands for not found; the copy below needs both ends set and a positive
                    // span.
                    long overlapStart = -1L;
                    long overlapEnd = -1L;
                    // Overlap start is the run start if it falls inside the request, else the
                    // request start if that falls inside the run.
                    if (((writeBufferStart * -2542356878130627261L >= startPosition) && ((writeBufferStart * -2542356878130627261L) < (startPosition + requestedLength)))) {
                        overlapStart = -2542356878130627261L * writeBufferStart;
                    } else if ((startPosition >= (writeBufferStart * -2542356878130627261L)) && (startPosition < ((-2542356878130627261L * writeBufferStart) + (229273657 * writeLength)))) {
                        overlapStart = startPosition;
                    }
                    // Overlap end is the run end if it lies within the request, else the request
                    // end if it lies within the run. With a request at 100 for 20 and a run at 110
                    // of 30, start is 110 and end 120, so 10 pending bytes land at startOffset
                    // plus 10.
                    if (((writeBufferStart * -2542356878130627261L + (229273657 * writeLength)) > startPosition) && ((-2542356878130627261L * writeBufferStart + (229273657 * writeLength)) <= (startPosition + requestedLength))) {
                        overlapEnd = -2542356878130627261L * writeBufferStart + (229273657 * writeLength);
                    } else if (((startPosition + requestedLength > (-2542356878130627261L * writeBufferStart)) && (startPosition + requestedLength <= (-2542356878130627261L * writeBufferStart + writeLength * 229273657)))) {
                        overlapEnd = startPosition + requestedLength;
                    }
                    if (overlapStart > -1L && overlapEnd > overlapStart) {
                        int overlapLength = (int) (overlapEnd - overlapStart);
                        System.arraycopy(writeBuffer, (int) (overlapStart - (-2542356878130627261L * writeBufferStart)), buffer, (int) (overlapStart - startPosition) + startOffset, overlapLength);
                        // If the overlay reaches past where reading stopped, those bytes now count
                        // as read, so the offset jumps to the overlap end and length drops by the
                        // same amount.
                        if (overlapEnd > position * -7844280361085094197L) {
                            length = (int) (length - (overlapEnd - (position * -7844280361085094197L)));
                            position = overlapEnd * -4560368184300142877L;
                        }
                    }
                }
            }
        } catch (IOException ioexception) {
            // On a handle failure the tracked handle offset is replaced by a fixed value before
            // the exception is rethrown, so the offset reached mid-failure is not used for later
            // seek checks.
            filePosition = -8218792873306565621L;
            throw ioexception;
        }
        // This check sits outside the try, so a plain shortfall leaves filePosition as it is; the
        // logical offset has already moved past whatever was read.
        if (length > 0) {
            throw new EOFException();
        }
    }
    /**
     * Discards the window and reloads it from the current offset, seeking only when the handle is
     * elsewhere. It reads until the window is full or the handle returns -1, asking for at most
     * MAX_CHUNK_SIZE each time: with a 5000-byte window and a first read of 3000, the next call
     * asks for 2000. The logical offset is not moved; callers advance it as they copy.
     */
    void fillReadBuffer(int dummy) throws IOException {
        bufferCount = 0;
        if ((position * -7844280361085094197L) != (6306536215779207261L * filePosition)) {
            fileHandle.seek(position * -7844280361085094197L);
            filePosition = position * 5871980788335544647L;
        }
        bufferStart = 1942730537141729185L * position;
        while (bufferCount * -1499628535 < readBuffer.length) {
            int i = readBuffer.length - (-1499628535 * bufferCount);
            if (i > MAX_CHUNK_SIZE) {
                i = MAX_CHUNK_SIZE;
            }
            int bytesRead = fileHandle.read(readBuffer, bufferCount * -1499628535, i, -1920240666);
            if (bytesRead == -1) {
                break;
            }
            filePosition += bytesRead * 8218792873306565621L;
            bufferCount += 699454009 * bytesRead;
        }
    }
    /**
     * Same rule as setPositionChecked: negative offsets throw, and any other value is stored
     * without touching the handle or the buffers.
     */
    public void setPositionUnchecked(long newPosition) throws IOException {
        if (newPosition < 0L) {
            throw new IOException();
        }
        position = -4560368184300142877L * newPosition;
    }
    /**
     * Reloads the read window exactly as fillReadBuffer does.
     */
    void refillBufferAlt() throws IOException {
        bufferCount = 0;
        if ((position * -7844280361085094197L) != (6306536215779207261L * filePosition)) {
            fileHandle.seek(position * -7844280361085094197L);
            filePosition = position * 5871980788335544647L;
        }
        bufferStart = 1942730537141729185L * position;
        while (bufferCount * -1499628535 < readBuffer.length) {
            int i = readBuffer.length - (-1499628535 * bufferCount);
            if (i > MAX_CHUNK_SIZE) {
                i = MAX_CHUNK_SIZE;
            }
            int bytesRead = fileHandle.read(readBuffer, bufferCount * -1499628535, i, -1920240666);
            if (bytesRead == -1) {
                break;
            }
            filePosition += bytesRead * 8218792873306565621L;
            bufferCount += 699454009 * bytesRead;
        }
    }
    /**
     * Reads exactly buffer.length bytes from the current offset into the whole array, with the
     * same shortfall and overlay handling as readFullyAt.
     */
    public void readFully(byte[] buffer, byte e) throws IOException {
        readFullyAt(buffer, 0, buffer.length, (byte) -3);
    }
    /**
     * Follows readFullyAt step for step: the pending run alone if it covers the request, else read
     * window, handle, zero gap and pending overlay, ending with EOFException on a shortfall.
     */
    public void readBytes(byte[] buffer, int offset, int length) throws IOException {
        try {
            if (offset + length > buffer.length) {
                throw new ArrayIndexOutOfBoundsException(length + offset - buffer.length);
            }
            if (((-2542356878130627261L * writeBufferStart) != -1L) && (((-7844280361085094197L * position) >= (-2542356878130627261L * writeBufferStart)) && (length + position * -7844280361085094197L) <= (((229273657 * writeLength) + ((-2542356878130627261L * writeBufferStart))))))
                {
                System.arraycopy(writeBuffer, (int) ((position * -7844280361085094197L) - ((-2542356878130627261L * writeBufferStart))), buffer, offset, length);
                position += -4560368184300142877L * length;
                return;
            } else {
                long startPosition = position * -7844280361085094197L;
                int i = offset;
                int requestedLength = length;
                if (((-7844280361085094197L * position >= (bufferStart * -3579120489859635477L)) && ((position * -7844280361085094197L) < ((bufferStart * -3579120489859635477L) + ((-1499628535 * bufferCount)))))) {
                    int available = (int) ((bufferCount * -1499628535) - ((position * -7844280361085094197L) - (-3579120489859635477L * bufferStart)));
                    if (available > length) {
                        available = length;
                    }
                    System.arraycopy(readBuffer, (int) (position * -7844280361085094197L - (bufferStart * -3579120489859635477L)), buffer, offset, available);
                    position += -4560368184300142877L * available;
                    offset += available;
                    length -= available;
                }
                // Direct read path for a remainder larger than the window; the window's contents
                // are left as they were.
                if (length > readBuffer.length) {
                    fileHandle.seek(position * -7844280361085094197L);
                    filePosition = 5871980788335544647L * position;
                    while (length > 0) {
                        int bytesRead = fileHandle.read(buffer, offset, length, -1920240666);
                        if (-1 == bytesRead) {
                            break;
                        }
                        filePosition += bytesRead * 8218792873306565621L;
                        position += -4560368184300142877L * bytesRead;
                        offset += bytesRead;
                        length -= bytesRead;
                    }
                } else if (length > 0) {
                    fillReadBuffer(2046618319);
                    int toCopy = length;
                    if (toCopy > bufferCount * -1499628535) {
                        toCopy = bufferCount * -1499628535;
                    }
                    System.arraycopy(readBuffer, 0, buffer, offset, toCopy);
                    offset += toCopy;
                    length -= toCopy;
                    position += toCopy * -4560368184300142877L;
                }
                // Pending-run correction as in readFullyAt: zero gap first, then the overlay
                // across the whole original request.
                if ((-2542356878130627261L * writeBufferStart) != -1L) {
                    if (((writeBufferStart * -2542356878130627261L) > (position * -7844280361085094197L)) && (length > 0)) {
                        int zeroEnd = (int) (writeBufferStart * -2542356878130627261L - (position * -7844280361085094197L)) + offset;
                        if (zeroEnd > offset + length) {
                            zeroEnd = offset + length;
                        }
                        for (/**/; offset < zeroEnd; offset++) {
                            buffer[offset] = (byte) 0;
                            length--;
                            position += -4560368184300142877L;
                        }
                    }
                    long l = -1L;
                    long overlapEnd = -1L;
                    if (((writeBufferStart * -2542356878130627261L >= startPosition) && ((writeBufferStart * -2542356878130627261L) < (startPosition + requestedLength)))) {
                        l = -2542356878130627261L * writeBufferStart;
                    } else if ((startPosition >= (writeBufferStart * -2542356878130627261L)) && (startPosition < ((-2542356878130627261L * writeBufferStart) + (229273657 * writeLength)))) {
                        l = startPosition;
                    }
                    if (((writeBufferStart * -2542356878130627261L + (229273657 * writeLength)) > startPosition) && ((-2542356878130627261L * writeBufferStart + (229273657 * writeLength)) <= (startPosition + requestedLength))) {
                        overlapEnd = -2542356878130627261L * writeBufferStart + (229273657 * writeLength);
                    } else if (((startPosition + requestedLength > (-2542356878130627261L * writeBufferStart)) && (startPosition + requestedLength <= (-2542356878130627261L * writeBufferStart + writeLength * 229273657)))) {
                        overlapEnd = startPosition + requestedLength;
                    }
                    if (l > -1L && overlapEnd > l) {
                        int overlapLength = (int) (overlapEnd - l);
                        System.arraycopy(writeBuffer, (int) (l - (-2542356878130627261L * writeBufferStart)), buffer, (int) (l - startPosition) + i, overlapLength);
                        if (overlapEnd > position * -7844280361085094197L) {
                            length = (int) (length - (overlapEnd - (position * -7844280361085094197L)));
                            position = overlapEnd * -4560368184300142877L;
                        }
                    }
                }
            }
        } catch (IOException ioexception) {
            filePosition = -8218792873306565621L;
            throw ioexception;
        }
        // Anything still wanted after every source was tried is a shortfall past the end of the
        // data.
        if (length > 0) {
            throw new EOFException();
        }
    }
    /**
     * Writes length bytes at the current offset and advances it, keeping one contiguous pending
     * run and sending large requests straight to the handle. The logical length grows first, so
     * getLength reflects bytes still pending. Small writes reach the handle only when a flush
     * runs.
     */
    public void writeAt(byte[] buffer, int offset, int length, short dummy) throws IOException {
        try {
            // A write of 20 bytes at offset 990 with logical length 1000 makes the length 1010; a
            // write ending inside the current length leaves it.
            if (-7844280361085094197L * position + length > 4584322755680512019L * this.length) {
                this.length = 3280395960778383899L * (length + (-7844280361085094197L * position));
            }
            if ((-2542356878130627261L * writeBufferStart) != -1L) {
                // The run must stay contiguous, so a write starting outside the run flushes it
                // first; a write starting exactly at the run's end extends it.
                if (((-7844280361085094197L * position >= (-2542356878130627261L * writeBufferStart)) && (-7844280361085094197L * position <= (229273657 * writeLength + (-2542356878130627261L * writeBufferStart))))) {
                    /* empty */
                } else {
                    flushWriteBuffer(-450237894);
                }
            }
            if ((-2542356878130627261L * writeBufferStart) != -1L) {
                // If the write would run past the write buffer's capacity counted from the run
                // start, the buffer is topped up and flushed: capacity 1000, run at 0, offset 900
                // and 300 bytes leave 100 copied, offset 1000, 200 bytes to go and the run
                // flushed.
                if (((-7844280361085094197L * position) + length) > (-2542356878130627261L * writeBufferStart + writeBuffer.length)) {
                    int i = (int) (((writeBuffer.length) - ((-7844280361085094197L * position) - (-2542356878130627261L * writeBufferStart))));
                    System.arraycopy(buffer, offset, writeBuffer, (int) ((-7844280361085094197L * position) - (-2542356878130627261L * writeBufferStart)), i);
                    position += -4560368184300142877L * i;
                    offset += i;
                    length -= i;
                    writeLength = 603356681 * writeBuffer.length;
                    flushWriteBuffer(1892184818);
                }
            }
            // By here a pending run can always hold the rest, because the step above either
            // flushed it or showed the data fits, so this direct path only runs with no pending
            // run; requests larger than the write buffer bypass it.
            if (length > writeBuffer.length) {
                if ((6306536215779207261L * filePosition) != (position * -7844280361085094197L)) {
                    fileHandle.seek(position * -7844280361085094197L);
                    filePosition = 5871980788335544647L * position;
                }
                fileHandle.write(buffer, offset, length, (byte) 55);
                filePosition += length * 8218792873306565621L;
                // knownFileLength only grows, following the furthest offset the handle has
                // written.
                if ((6306536215779207261L * filePosition) > (4325425176599972079L * knownFileLength)) {
                    knownFileLength = filePosition * 6516683116551711603L;
                }
                // Bytes just written that fall inside the read window are copied into it, so a
                // later cached read doesn't return the older file contents.
                long l = -1L;
                long overlapEnd = -1L;
                // Overlap start is the write start if it lies inside the window, else the window
                // start if it lies inside the written range.
                if (((position * -7844280361085094197L >= (bufferStart * -3579120489859635477L)) && ((position * -7844280361085094197L) < ((bufferStart * -3579120489859635477L) + ((-1499628535 * bufferCount)))))) {
                    l = -7844280361085094197L * position;
                } else if (((-3579120489859635477L * bufferStart >= (position * -7844280361085094197L)) && ((-3579120489859635477L * bufferStart) < ((position * -7844280361085094197L) + length)))) {
                    l = (-3579120489859635477L * bufferStart);
                }
                // Overlap end is the write end if it lies inside the window, else the window end
                // if it lies inside the written range. With the window at 100 holding 50 and 2000
                // bytes written at 120, start is 120 and end 150, so 30 bytes go into readBuffer
                // from index 20.
                if ((((-7844280361085094197L * position) + length > (-3579120489859635477L * bufferStart)) && ((-7844280361085094197L * position) + length <= (bufferCount * -1499628535 + (-3579120489859635477L * bufferStart)))))
                    {
                    overlapEnd = -7844280361085094197L * position + length;
                } else if ((((-3579120489859635477L * bufferStart + (-1499628535 * bufferCount)) > (-7844280361085094197L * position)) && (((-3579120489859635477L * bufferStart + (-1499628535 * bufferCount)) <= (length + position * -7844280361085094197L))))) {
                    overlapEnd = -1499628535 * bufferCount + (bufferStart * -3579120489859635477L);
                }
                if (l > -1L && overlapEnd > l) {
                    int i = (int) (overlapEnd - l);
                    System.arraycopy(buffer, (int) (l + offset - -7844280361085094197L * position), readBuffer, (int) (l - (-3579120489859635477L * bufferStart)), i);
                }
                // The offset moves only after the overlap copy, because that copy measures from
                // the offset where this write began.
                position += -4560368184300142877L * length;
            } else if (length > 0) {
                // An empty run starts at the current offset; otherwise the data lands at the
                // offset's distance from the run start, which the checks above keep within
                // capacity.
                if (-1L == (-2542356878130627261L * writeBufferStart)) {
                    writeBufferStart = position * -8767791581634165799L;
                }
                System.arraycopy(buffer, offset, writeBuffer, (int) ((-7844280361085094197L * position) - (-2542356878130627261L * writeBufferStart)), length);
                position += length * -4560368184300142877L;
                // The run length grows only when this write ends past it: with a run at 0 of 50, a
                // write of 10 at 20 ends at 30, so writeLength stays 50.
                if (-7844280361085094197L * position - (-2542356878130627261L * writeBufferStart) > (writeLength * 229273657)) {
                    writeLength = (603356681 * (int) (position * -7844280361085094197L - writeBufferStart * -2542356878130627261L));
                }
            }
        } catch (IOException ioexception) {
            // Same failure handling as the reads: the tracked handle offset is replaced before
            // rethrowing.
            filePosition = -8218792873306565621L;
            throw ioexception;
        }
    }
    /**
     * Writes the pending run to the handle at its start offset, seeking only when needed, then
     * updates the tracked offset and the known size. Written bytes that fall inside the read
     * window are copied into it so cached reads match the file. With no pending run the call does
     * nothing, and the run is cleared only after the handle write returns.
     */
    void flushWriteBuffer(int dummy) throws IOException {
        if (-1L != (-2542356878130627261L * writeBufferStart)) {
            if ((writeBufferStart * -2542356878130627261L) != (filePosition * 6306536215779207261L)) {
                fileHandle.seek(-2542356878130627261L * writeBufferStart);
                filePosition = -6938660612786855393L * writeBufferStart;
            }
            fileHandle.write(writeBuffer, 0, 229273657 * writeLength, (byte) 90);
            filePosition += writeLength * 8397816228454988173L;
            if ((filePosition * 6306536215779207261L) > (knownFileLength * 4325425176599972079L)) {
                knownFileLength = 6516683116551711603L * filePosition;
            }
            long l = -1L;
            long overlapEnd = -1L;
            // With the window at 100 holding 50 and the run at 140 of 20, overlap runs from 140 to
            // the window end at 150, so 10 bytes go from writeBuffer index 0 to readBuffer index
            // 40.
            if ((-2542356878130627261L * writeBufferStart >= (-3579120489859635477L * bufferStart)) && (writeBufferStart * -2542356878130627261L) < ((-1499628535) * bufferCount + (bufferStart * -3579120489859635477L))) {
                l = writeBufferStart * -2542356878130627261L;
            } else if (((bufferStart * -3579120489859635477L >= (writeBufferStart * -2542356878130627261L)) && ((-3579120489859635477L * bufferStart) < (writeBufferStart * -2542356878130627261L + writeLength * 229273657)))) {
                l = -3579120489859635477L * bufferStart;
            }
            if (((writeBufferStart * -2542356878130627261L + 229273657 * writeLength) > ((-3579120489859635477L * bufferStart))) && ((writeBufferStart * (-2542356878130627261L) + 229273657 * writeLength) <= ((-3579120489859635477L * bufferStart) + bufferCount * -1499628535))) {
                overlapEnd = writeBufferStart * -2542356878130627261L + writeLength * 229273657;
            } else if ((((-3579120489859635477L * bufferStart + (-1499628535 * bufferCount)) > (writeBufferStart * -2542356878130627261L)) && (bufferStart * -3579120489859635477L + (bufferCount * -1499628535) <= (writeLength * 229273657 + (writeBufferStart * -2542356878130627261L))))) {
                overlapEnd = (bufferCount * -1499628535) + (-3579120489859635477L * bufferStart);
            }
            if (l > -1L && overlapEnd > l) {
                int i = (int) (overlapEnd - l);
                System.arraycopy(writeBuffer, (int) (l - -2542356878130627261L * writeBufferStart), readBuffer, (int) (l - (bufferStart * -3579120489859635477L)), i);
            }
            // Putting back the field's initial value marks the run as empty for every later check
            // against a decoded -1.
            writeBufferStart = 3819166810270156949L;
            writeLength = 0;
        }
    }
    /**
     * Returns the logical length, which counts pending writes, rather than the size the handle has
     * reached.
     */
    public long getLength(int dummy) {
        return length * 4584322755680512019L;
    }
    /**
     * Both size fields start from the handle's reported size and the offset starts at 0. The read
     * window starts empty, so the first read fills it, and writeBufferStart keeps its initial
     * value, the same one each flush leaves behind.
     */
    public CachedFileBuffer(FileHandle fh, int readBufferSize, int writeBufferSize) throws IOException {
        fileHandle = fh;
        length = (knownFileLength = fh.getLength(-1068417334) * -4275630913900616177L) * 2420527089835159349L;
        readBuffer = new byte[readBufferSize];
        writeBuffer = new byte[writeBufferSize];
        position = 0L;
    }
    /**
     * Reloads the read window exactly as fillReadBuffer does.
     */
    void refillBuffer() throws IOException {
        bufferCount = 0;
        if ((position * -7844280361085094197L) != (6306536215779207261L * filePosition)) {
            fileHandle.seek(position * -7844280361085094197L);
            filePosition = position * 5871980788335544647L;
        }
        bufferStart = 1942730537141729185L * position;
        while (bufferCount * -1499628535 < readBuffer.length) {
            int i = readBuffer.length - (-1499628535 * bufferCount);
            if (i > MAX_CHUNK_SIZE) {
                i = MAX_CHUNK_SIZE;
            }
            int bytesRead = fileHandle.read(readBuffer, bufferCount * -1499628535, i, -1920240666);
            if (bytesRead == -1) {
                break;
            }
            filePosition += bytesRead * 8218792873306565621L;
            bufferCount += 699454009 * bytesRead;
        }
    }
    /**
     * Pending bytes are written first so the handle's flush includes them; if that write fails,
     * the handle flush is not reached.
     */
    public void flush(int dummy) throws IOException {
        flushWriteBuffer(1832048467);
        fileHandle.flush(-803631147);
    }
    /** The same flush for callers that don't handle the error: a failed write stays pending. */
    public void flush(short dummy) {
        try {
            flush((int) dummy);
        } catch (IOException exception) {
        }
    }
    /**
     * Another setter with the same rule: only negative offsets are refused.
     */
    public void setPosition(long newPosition) throws IOException {
        if (newPosition < 0L) {
            throw new IOException();
        }
        position = -4560368184300142877L * newPosition;
    }
    /**
     * Same steps as flush(int): the pending run goes to the handle, then the handle's own flush
     * runs.
     */
    public void flushAll() throws IOException {
        flushWriteBuffer(1524062532);
        fileHandle.flush(-289855920);
    }
    /**
     * Follows writeAt step for step: grow the logical length, flush a run the offset has left, top
     * up and flush a buffer that would overflow, then either write directly and patch the read
     * window or add to the pending run.
     */
    public void writeBytes(byte[] buffer, int offset, int length) throws IOException {
        try {
            if (-7844280361085094197L * position + length > 4584322755680512019L * this.length) {
                this.length = 3280395960778383899L * (length + (-7844280361085094197L * position));
            }
            if ((-2542356878130627261L * writeBufferStart) != -1L) {
                if (((-7844280361085094197L * position >= (-2542356878130627261L * writeBufferStart)) && (-7844280361085094197L * position <= (229273657 * writeLength + (-2542356878130627261L * writeBufferStart))))) {
                    /* empty */
                } else {
                    flushWriteBuffer(1560491394);
                }
            }
            if ((-2542356878130627261L * writeBufferStart) != -1L) {
                if (((-7844280361085094197L * position) + length) > (-2542356878130627261L * writeBufferStart + writeBuffer.length)) {
                    int i = (int) (((writeBuffer.length) - ((-7844280361085094197L * position) - (-2542356878130627261L * writeBufferStart))));
                    System.arraycopy(buffer, offset, writeBuffer, (int) ((-7844280361085094197L * position) - (-2542356878130627261L * writeBufferStart)), i);
                    position += -4560368184300142877L * i;
                    offset += i;
                    length -= i;
                    writeLength = 603356681 * writeBuffer.length;
                    flushWriteBuffer(-177763202);
                }
            }
            // As in writeAt, this path only runs with no pending run, and requests larger than the
            // write buffer skip it.
            if (length > writeBuffer.length) {
                if ((6306536215779207261L * filePosition) != (position * -7844280361085094197L)) {
                    fileHandle.seek(position * -7844280361085094197L);
                    filePosition = 5871980788335544647L * position;
                }
                fileHandle.write(buffer, offset, length, (byte) 84);
                filePosition += length * 8218792873306565621L;
                if ((6306536215779207261L * filePosition) > (4325425176599972079L * knownFileLength)) {
                    knownFileLength = filePosition * 6516683116551711603L;
                }
                long l = -1L;
                long overlapEnd = -1L;
                if (((position * -7844280361085094197L >= (bufferStart * -3579120489859635477L)) && ((position * -7844280361085094197L) < ((bufferStart * -3579120489859635477L) + ((-1499628535 * bufferCount)))))) {
                    l = -7844280361085094197L * position;
                } else if (((-3579120489859635477L * bufferStart >= (position * -7844280361085094197L)) && ((-3579120489859635477L * bufferStart) < ((position * -7844280361085094197L) + length)))) {
                    l = (-3579120489859635477L * bufferStart);
                }
                if ((((-7844280361085094197L * position) + length > (-3579120489859635477L * bufferStart)) && ((-7844280361085094197L * position) + length <= (bufferCount * -1499628535 + (-3579120489859635477L * bufferStart)))))
                    {
                    overlapEnd = -7844280361085094197L * position + length;
                } else if ((((-3579120489859635477L * bufferStart + (-1499628535 * bufferCount)) > (-7844280361085094197L * position)) && (((-3579120489859635477L * bufferStart + (-1499628535 * bufferCount)) <= (length + position * -7844280361085094197L))))) {
                    overlapEnd = -1499628535 * bufferCount + (bufferStart * -3579120489859635477L);
                }
                if (l > -1L && overlapEnd > l) {
                    int i = (int) (overlapEnd - l);
                    System.arraycopy(buffer, (int) (l + offset - -7844280361085094197L * position), readBuffer, (int) (l - (-3579120489859635477L * bufferStart)), i);
                }
                position += -4560368184300142877L * length;
            } else if (length > 0) {
                // A small remainder starts the pending run at the current offset or joins the
                // existing one.
                if (-1L == (-2542356878130627261L * writeBufferStart)) {
                    writeBufferStart = position * -8767791581634165799L;
                }
                System.arraycopy(buffer, offset, writeBuffer, (int) ((-7844280361085094197L * position) - (-2542356878130627261L * writeBufferStart)), length);
                position += length * -4560368184300142877L;
                if (-7844280361085094197L * position - (-2542356878130627261L * writeBufferStart) > (writeLength * 229273657)) {
                    writeLength = (603356681 * (int) (position * -7844280361085094197L - writeBufferStart * -2542356878130627261L));
                }
            }
        } catch (IOException ioexception) {
            filePosition = -8218792873306565621L;
            throw ioexception;
        }
    }
    /**
     * Same flush as flushWriteBuffer: write the run at its start, patch the read window, clear the
     * run.
     */
    void flushWriteBufferAlt() throws IOException {
        if (-1L != (-2542356878130627261L * writeBufferStart)) {
            if ((writeBufferStart * -2542356878130627261L) != (filePosition * 6306536215779207261L)) {
                fileHandle.seek(-2542356878130627261L * writeBufferStart);
                filePosition = -6938660612786855393L * writeBufferStart;
            }
            fileHandle.write(writeBuffer, 0, 229273657 * writeLength, (byte) 6);
            filePosition += writeLength * 8397816228454988173L;
            if ((filePosition * 6306536215779207261L) > (knownFileLength * 4325425176599972079L)) {
                knownFileLength = 6516683116551711603L * filePosition;
            }
            long l = -1L;
            long overlapEnd = -1L;
            if ((-2542356878130627261L * writeBufferStart >= (-3579120489859635477L * bufferStart)) && (writeBufferStart * -2542356878130627261L) < ((-1499628535) * bufferCount + (bufferStart * -3579120489859635477L))) {
                l = writeBufferStart * -2542356878130627261L;
            } else if (((bufferStart * -3579120489859635477L >= (writeBufferStart * -2542356878130627261L)) && ((-3579120489859635477L * bufferStart) < (writeBufferStart * -2542356878130627261L + writeLength * 229273657)))) {
                l = -3579120489859635477L * bufferStart;
            }
            if (((writeBufferStart * -2542356878130627261L + 229273657 * writeLength) > ((-3579120489859635477L * bufferStart))) && ((writeBufferStart * (-2542356878130627261L) + 229273657 * writeLength) <= ((-3579120489859635477L * bufferStart) + bufferCount * -1499628535))) {
                overlapEnd = writeBufferStart * -2542356878130627261L + writeLength * 229273657;
            } else if ((((-3579120489859635477L * bufferStart + (-1499628535 * bufferCount)) > (writeBufferStart * -2542356878130627261L)) && (bufferStart * -3579120489859635477L + (bufferCount * -1499628535) <= (writeLength * 229273657 + (writeBufferStart * -2542356878130627261L))))) {
                overlapEnd = (bufferCount * -1499628535) + (-3579120489859635477L * bufferStart);
            }
            if (l > -1L && overlapEnd > l) {
                int i = (int) (overlapEnd - l);
                System.arraycopy(writeBuffer, (int) (l - -2542356878130627261L * writeBufferStart), readBuffer, (int) (l - (bufferStart * -3579120489859635477L)), i);
            }
            writeBufferStart = 3819166810270156949L;
            writeLength = 0;
        }
    }
    /**
     * Same flush as flushWriteBuffer: write the run at its start, patch the read window, clear the
     * run.
     */
    void flushWriteBufferAltTwo() throws IOException {
        if (-1L != (-2542356878130627261L * writeBufferStart)) {
            if ((writeBufferStart * -2542356878130627261L) != (filePosition * 6306536215779207261L)) {
                fileHandle.seek(-2542356878130627261L * writeBufferStart);
                filePosition = -6938660612786855393L * writeBufferStart;
            }
            fileHandle.write(writeBuffer, 0, 229273657 * writeLength, (byte) 10);
            filePosition += writeLength * 8397816228454988173L;
            if ((filePosition * 6306536215779207261L) > (knownFileLength * 4325425176599972079L)) {
                knownFileLength = 6516683116551711603L * filePosition;
            }
            long l = -1L;
            long overlapEnd = -1L;
            if ((-2542356878130627261L * writeBufferStart >= (-3579120489859635477L * bufferStart)) && (writeBufferStart * -2542356878130627261L) < ((-1499628535) * bufferCount + (bufferStart * -3579120489859635477L))) {
                l = writeBufferStart * -2542356878130627261L;
            } else if (((bufferStart * -3579120489859635477L >= (writeBufferStart * -2542356878130627261L)) && ((-3579120489859635477L * bufferStart) < (writeBufferStart * -2542356878130627261L + writeLength * 229273657)))) {
                l = -3579120489859635477L * bufferStart;
            }
            if (((writeBufferStart * -2542356878130627261L + 229273657 * writeLength) > ((-3579120489859635477L * bufferStart))) && ((writeBufferStart * (-2542356878130627261L) + 229273657 * writeLength) <= ((-3579120489859635477L * bufferStart) + bufferCount * -1499628535))) {
                overlapEnd = writeBufferStart * -2542356878130627261L + writeLength * 229273657;
            } else if ((((-3579120489859635477L * bufferStart + (-1499628535 * bufferCount)) > (writeBufferStart * -2542356878130627261L)) && (bufferStart * -3579120489859635477L + (bufferCount * -1499628535) <= (writeLength * 229273657 + (writeBufferStart * -2542356878130627261L))))) {
                overlapEnd = (bufferCount * -1499628535) + (-3579120489859635477L * bufferStart);
            }
            if (l > -1L && overlapEnd > l) {
                int i = (int) (overlapEnd - l);
                System.arraycopy(writeBuffer, (int) (l - -2542356878130627261L * writeBufferStart), readBuffer, (int) (l - (bufferStart * -3579120489859635477L)), i);
            }
            writeBufferStart = 3819166810270156949L;
            writeLength = 0;
        }
    }
    /**
     * Same flush as flushWriteBuffer: write the run at its start, patch the read window, clear the
     * run.
     */
    void flushWriteBufferAltThree() throws IOException {
        if (-1L != (-2542356878130627261L * writeBufferStart)) {
            if ((writeBufferStart * -2542356878130627261L) != (filePosition * 6306536215779207261L)) {
                fileHandle.seek(-2542356878130627261L * writeBufferStart);
                filePosition = -6938660612786855393L * writeBufferStart;
            }
            fileHandle.write(writeBuffer, 0, 229273657 * writeLength, (byte) 56);
            filePosition += writeLength * 8397816228454988173L;
            if ((filePosition * 6306536215779207261L) > (knownFileLength * 4325425176599972079L)) {
                knownFileLength = 6516683116551711603L * filePosition;
            }
            long l = -1L;
            long overlapEnd = -1L;
            if ((-2542356878130627261L * writeBufferStart >= (-3579120489859635477L * bufferStart)) && (writeBufferStart * -2542356878130627261L) < ((-1499628535) * bufferCount + (bufferStart * -3579120489859635477L))) {
                l = writeBufferStart * -2542356878130627261L;
            } else if (((bufferStart * -3579120489859635477L >= (writeBufferStart * -2542356878130627261L)) && ((-3579120489859635477L * bufferStart) < (writeBufferStart * -2542356878130627261L + writeLength * 229273657)))) {
                l = -3579120489859635477L * bufferStart;
            }
            if (((writeBufferStart * -2542356878130627261L + 229273657 * writeLength) > ((-3579120489859635477L * bufferStart))) && ((writeBufferStart * (-2542356878130627261L) + 229273657 * writeLength) <= ((-3579120489859635477L * bufferStart) + bufferCount * -1499628535))) {
                overlapEnd = writeBufferStart * -2542356878130627261L + writeLength * 229273657;
            } else if ((((-3579120489859635477L * bufferStart + (-1499628535 * bufferCount)) > (writeBufferStart * -2542356878130627261L)) && (bufferStart * -3579120489859635477L + (bufferCount * -1499628535) <= (writeLength * 229273657 + (writeBufferStart * -2542356878130627261L))))) {
                overlapEnd = (bufferCount * -1499628535) + (-3579120489859635477L * bufferStart);
            }
            if (l > -1L && overlapEnd > l) {
                int i = (int) (overlapEnd - l);
                System.arraycopy(writeBuffer, (int) (l - -2542356878130627261L * writeBufferStart), readBuffer, (int) (l - (bufferStart * -3579120489859635477L)), i);
            }
            writeBufferStart = 3819166810270156949L;
            writeLength = 0;
        }
    }
    /**
     * Pops an int index and pushes the matching entry name. It pushes an empty string when
     * clanName is null or the index is at or above the entry count.
     */
    static final void pushLocalString(ScriptStack scriptStack, byte dummy) {
        // The stack pointers are stepped in their stored form and read through a multiplier: the
        // pop reads the slot at the lowered pointer, and each push raises its pointer and writes
        // the slot just below it.
        int i = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603];
        if (client.clanName != null && i < 590796789 * ClanState.memberCount) scriptStack.objectStack[(scriptStack.objectStackPointer += 1359623063) * 2010348583 - 1] = ClanList.members[i].displayName;
        else scriptStack.objectStack[(scriptStack.objectStackPointer += 1359623063) * 2010348583 - 1] = "";
    }
    /**
     * Sets a display level from the local player's distance to the ambient area: full inside the
     * inner radius, none beyond the outer radius, a linear fade in between. With no ambient area
     * it does nothing.
     */
    static void applyFogEffect(int i) {
        if (SoundManager.ambientArea != null) {
            // The position is copied so the changes below leave the player's transform alone, and
            // the copy is passed to release once its length is taken.
            Vector3 delta = Vector3.copyOf(ClientUtils.localPlayer.getTransform().position);
            WorldCoordinate coord = client.world.getBase(1269006209);
            // Base coordinates are shifted left by 9, scaling them by 512 before they are added: a
            // decoded base x of 3 adds 1536.
            delta.x += (float) ((-858211123 * coord.x) << 9);
            delta.z += (float) ((1080799807 * coord.y) << 9);
            delta.subtractAltFloats((376257355 * SoundManager.ambientArea.deltaX), delta.y, (SoundManager.ambientArea.deltaZ * -1484847253));
            float f = delta.length();
            delta.release();
            float intensity;
            // Worked case: inner radius 1000, fade range 2000 and distance 1500 give 1 - 500/2000
            // = 0.75, and 256 × 0.75 = 192 is passed on.
            if (f < (SoundManager.ambientArea.innerRadius * 1440728535)) intensity = 1.0F;
            else if (f > 1685957837 * SoundManager.ambientArea.outerRadius) intensity = 0.0F;
            else {
                f -= 1440728535 * SoundManager.ambientArea.innerRadius;
                intensity = 1.0F - f / (SoundManager.ambientArea.fadeRange * -1487707409);
            }
            Transform.updateDisplayState((int) (256.0F * intensity), -852005293);
        }
    }
    /**
     * Pops an index and pushes the world of that friend entry when the decoded game mode equals 2
     * and the index is below the friend count; otherwise it pushes 0.
     */
    static final void pushClientValue(ScriptStack scriptStack, int i) {
        int index = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603];
        if (-1538747589 * client.gameMode == 2 && index < 1674655335 * client.friendCount) scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = 605030575 * client.friends[index].world;
        else scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
    }
    /**
     * Pops a string and pushes 1 or 0. The answer defaults to true and is replaced only when
     * callbacks are enabled and the callback returns a non-null value; any Throwable, including a
     * result that isn't a Boolean, leaves the default.
     */
    static final void pushScriptBoolean(ScriptStack scriptStack, int i) {
        boolean bool = true;
        String string = (String) scriptStack.objectStack[(scriptStack.objectStackPointer -= 1359623063) * 2010348583];
        if (client.callbacksEnabled) {
            try {
                Object object = (AppletMethodType.callback.invokeWithArgs(new Object[] {string}, (byte) -4));
                if (object != null) bool = ((Boolean) object).booleanValue();
            } catch (Throwable throwable) {
                /* empty */
            }
        }
        scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = bool ? 1 : 0;
    }
}
