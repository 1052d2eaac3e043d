/*
 * Declares an abstract byte stream over a socket, with reads, writes, timeouts and read-state
 * control, plus two factories that wrap a socket in SocketStreamImpl with a buffer size. The same
 * class holds unrelated static helpers: archive cache fields, a reset of the collision-checker
 * pool, script-stack handlers for components and friends, a UTF-8 decoder and a bounds reader.
 */
import java.io.IOException;
import java.net.Socket;
import java.util.Stack;

public abstract class SocketStream {
    /** The model archive, kept here once opened. */
    static ArchiveCache modelArchive;
    static ArchiveCache archiveCache;

    public abstract void flushWriteBuffer(byte dummy);

    public abstract int readAvailable() throws IOException;

    public abstract int readByte(int dummy) throws IOException;

    /**
     * openSocketStream and createSocketStream do the same thing: each builds a SocketStreamImpl
     * with the given buffer size.
     */
    public static SocketStream openSocketStream(Socket socket, int bufferSize) throws IOException {
        return new SocketStreamImpl(socket, bufferSize);
    }

    public abstract void writeBytes(byte[] buffer, int offset, int length, int timeout) throws IOException;

    SocketStream() {
    }

    public abstract void setTimeout(int timeout);

    public abstract boolean isReadable(int dummy) throws IOException;

    public abstract int readBytes(byte[] buffer, int offset, int length) throws IOException;

    public abstract void closeStream();

    public abstract void resetStreamState();

    public abstract void releaseBuffers();

    public abstract void clearReadState();

    public abstract void writeAll(byte[] buffer, int offset, int length) throws IOException;

    public abstract void suspendStream();

    public abstract void resumeStream();

    public abstract int readIntoBuffer(byte[] buffer, int offset, int length, int dummy) throws IOException;

    public abstract int availableBytes() throws IOException;

    public static SocketStream createSocketStream(Socket socket, int bufferSize) throws IOException {
        return new SocketStreamImpl(socket, bufferSize);
    }

    public abstract void startReading();

    public abstract void stopReading();

    public abstract boolean hasBytesAvailable(int timeout, int maxLength) throws IOException;

    /**
     * Locks the current pool and then replaces it, just as ObjectCollisionChecker.clearPool does.
     */
    public static void clearCachePool(int dummy) {
        synchronized(ObjectCollisionChecker.pool) {
            ObjectCollisionChecker.pool = new Stack();
        }
    }

    static final void executeScriptComponent(ScriptStack stack, byte dummy)
	{
		// The popped value is a packed component id: its high 16 bits index the interface's
		// entries, and the whole value is resolved to the component through VarBitCache.
		int packed = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition locationDef = VarBitCache.getCachedObject(packed, (byte)51);
		WidgetEntries widgets = ScriptTable.widgetEntries[packed >> 16];
		AsyncWriter.runComponentOp(locationDef, widgets, stack, (byte)1);
	}

	static final void pushComponentWidth(ScriptStack stack, int dummy)
	{
		int packed = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition locationDef = VarBitCache.getCachedObject(packed, (byte)71);
		// The width takes the popped id's place, so the stack depth is unchanged.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = locationDef.width * -712446247;
	}

	static final void pushPlayerSlotValue(ScriptStack stack, int clientIndex)
	{
		int slot = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		// A friend's world flags are pushed only in game mode 2 with an index from 0 to
		// friendCount minus 1; any other case pushes 0, so one value is pushed either way.
		if (-1538747589 * client.gameMode == 2 && slot >= 0 && slot < 1674655335 * client.friendCount)
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 1706135613 * client.friends[slot].worldFlags;
		else stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
	}

    static final void handleDisconnectCheck(ScriptStack stack, int stackFrame)
	{
		// The counters are reset only when AppFlags reports not busy.
		if (!AppFlags.isBusy(1927373894)) BufferNodeIterator.resetClientCounters(899646254);
	}

    /**
     * 将字节数组中指定范围按 UTF-8 解码为字符串。
     * 空字节、无效字节序列和四字节序列都替换为 U+FFFD。
     */
	public static String decodeUtf8(byte[] data, int offset, int length, int utfVersion)
	{
		// Each input byte yields at most one char, so length chars are enough; the string keeps
		// only the first charCount of them.
		char[] result = new char[length];
		int charCount = 0;
		int index = offset;
		int endIndex = length + offset;

		while (index < endIndex)
		{
			int value = data[index++] & 255;
			int charCode;

			if (value < 128)
			{
				// A zero byte is replaced as well, so the decoded text holds no NUL.
				if (value == 0)
				{
					charCode = 65533;
				}
				else
				{
					charCode = value;
				}
			}
			else if (value < 192)
			{
				// A stray continuation byte (128 to 191) becomes one replacement char.
				charCode = 65533;
			}
			else if (value < 224)
			{
				// When the next byte is missing or is not a continuation, only the lead byte is
				// consumed, and the next byte is decoded again on its own.
				if (index < endIndex && (data[index] & 192) == 128)
				{
					// For example, C3 A9 gives (3 << 6) | 41 = 233, which is é.
					charCode = (value & 31) << 6 | data[index++] & 63;
					// Overlong forms are refused: C1 81 would give 65, which is under 128, so it
					// becomes U+FFFD.
					if (charCode < 128)
					{
						charCode = 65533;
					}
				}
				else
				{
					charCode = 65533;
				}
			}
			else if (value < 240)
			{
				if (1 + index < endIndex && 128 == (data[index] & 192) && 128 == (data[1 + index] & 192))
				{
					charCode = (value & 15) << 12 | (data[index++] & 63) << 6 | data[index++] & 63;
					if (charCode < 2048)
					{
						// Three-byte forms below 2048 are overlong; E0 81 81 gives 65 and is
						// replaced.
						charCode = 65533;
					}
				}
				else
				{
					charCode = 65533;
				}
			}
			else if (value < 248)
			{
				if (index + 2 < endIndex && (data[index] & 192) == 128 && (data[1 + index] & 192) == 128 && (data[index + 2] & 192) == 128)
				{
					// A four-byte sequence with all its continuation bytes consumes all four bytes
					// and yields a single char.
					charCode = (value & 7) << 18 | (data[index++] & 63) << 12 | (data[index++] & 63) << 6 | data[index++] & 63;
					if (charCode >= 65536 && charCode <= 1114111)
					{
						charCode = 65533;
					}
					else
					{
						charCode = 65533;
					}
				}
				else
				{
					charCode = 65533;
				}
			}
			else
			{
				// Lead bytes 248 to 255 never start a valid sequence.
				charCode = 65533;
			}
			result[charCount++] = (char)charCode;
		}
		return new String(result, 0, charCount);
	}

    /**
     * Reads bounds data from a buffer.
     */
	static BoundsData readBoundsData(RSByteBuffer buffer, byte dummyEncoding)
	{
		// Java evaluates arguments left to right, so the buffer is read as four ints, then two
		// smarts, then one unsigned byte, in the constructor's argument order.
		return new BoundsData(buffer.readInt((byte) -35), buffer.readInt((byte) -49)
			, buffer.readInt((byte) 68), buffer.readInt((byte) -63),
			buffer.readSmart((byte) 0), buffer.readSmart((byte) 0), buffer.readUnsignedByte());
	}
}
