package belrebex.memory;

public abstract interface Buffer {
	public abstract int getCapacity();

	public abstract long getAddress();

	/**
	 * In all three write methods, arrayOffset indexes data and bufferOffset indexes the
	 * destination buffer.
	 */
	public abstract void writeBytes(byte[] data, int arrayOffset, int bufferOffset, int length);

	public abstract void writeBytesChecked(byte[] data, int arrayOffset, int bufferOffset, int length);

	public abstract void writeBytesRange(byte[] data, int arrayOffset, int bufferOffset, int length);

	public abstract int getLimit();

	public abstract long getBaseAddress();

	/** getCapacity, writeBytes and getAddress under the names the array buffers call them by. */
	public default int method1() {
		return getCapacity();
	}

	public default void method119(byte[] data, int arrayOffset, int bufferOffset, int length) {
		writeBytes(data, arrayOffset, bufferOffset, length);
	}

	public default long method2() {
		return getAddress();
	}
}
