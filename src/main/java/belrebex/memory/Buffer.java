package belrebex.memory;

/**
 * Byte region with a capacity, a limit and an address. It is filled from a Java array by copying
 * length bytes from arrayOffset to bufferOffset; NativeBuffer implements it, and Stream writes
 * through writeBytes.
 */
public abstract interface Buffer {
	public abstract int getCapacity();

	public abstract long getAddress();

	public abstract void writeBytes(byte[] data, int arrayOffset, int bufferOffset, int length);

	public abstract void writeBytesChecked(byte[] data, int arrayOffset, int bufferOffset, int length);

	public abstract void writeBytesRange(byte[] data, int arrayOffset, int bufferOffset, int length);

	public abstract int getLimit();

	public abstract long getBaseAddress();
}
