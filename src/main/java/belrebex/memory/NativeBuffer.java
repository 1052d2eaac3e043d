package belrebex.memory;

/**
 * Buffer over native memory whose size and address fields are decoded by multiplication on every
 * use. The three write methods share one range check and then call native put with the decoded
 * address. getCapacity and getLimit return the same decoded size, and getAddress and
 * getBaseAddress return the same decoded address.
 */
public class NativeBuffer implements Buffer, Source {

	// both fields are stored scrambled by a constant multiplier and unscrambled on every read
	private int size = 719451549;
	private long address;

	private final native void get(long l, byte[] is, int arrayOffset, int bufferOffset, int length);

	private final native void put(long l, byte[] is, int arrayOffset, int bufferOffset, int length);

	protected NativeBuffer() {}

	@Override
	public final int getCapacity() {
		return size * -1151285429;
	}

	@Override
	public final long getAddress() {
		return -6158823641228707095L * address;
	}

	@Override
	public void writeBytes(byte[] is, int arrayOffset, int bufferOffset, int length) {
		// Every condition is evaluated, and any true one throws RuntimeException before native put
		// runs. The conditions are a zero decoded address, a negative offset, or a range past the
		// array end or past the capacity. For example, with capacity 64, bufferOffset 60 and
		// length 8, 68 > 64 throws.
		if ((-6158823641228707095L * address == 0L) | (is == null) | (arrayOffset < 0) | (length + arrayOffset > is.length) | (bufferOffset < 0)
				| (length + bufferOffset > (size * -1151285429))) {
			throw new RuntimeException();
		}
		put(-6158823641228707095L * address, is, arrayOffset, bufferOffset, length);
	}

	@Override
	public void writeBytesChecked(byte[] is, int arrayOffset, int bufferOffset, int length) {
		if ((-6158823641228707095L * address == 0L) | (is == null) | (arrayOffset < 0) | (length + arrayOffset > is.length) | (bufferOffset < 0)
				| (length + bufferOffset > (size * -1151285429))) {
			throw new RuntimeException();
		}
		put(-6158823641228707095L * address, is, arrayOffset, bufferOffset, length);
	}

	@Override
	public void writeBytesRange(byte[] is, int arrayOffset, int bufferOffset, int length) {
		if ((-6158823641228707095L * address == 0L) | (is == null) | (arrayOffset < 0) | (length + arrayOffset > is.length) | (bufferOffset < 0)
				| (length + bufferOffset > (size * -1151285429))) {
			throw new RuntimeException();
		}
		put(-6158823641228707095L * address, is, arrayOffset, bufferOffset, length);
	}

	@Override
	public final int getLimit() {
		return size * -1151285429;
	}

	@Override
	public final long getBaseAddress() {
		return -6158823641228707095L * address;
	}
}
