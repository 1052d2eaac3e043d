/**
 * A GL buffer object seen as memory: its size, mapping it to write through native addresses,
 * copying native memory into it, and giving it back. Several calls stand under more than one name.
 */
public interface MappedBuffer {
	int capacity();

	int count();

	void discard();

	void flush();

	int getCount();

	long getLong(int x, int y);

	void invalidate();

	void onStateA();

	void onStateB();

	void onStateC();

	/**
	 * Has the same signature as storeLong, just as getLong matches readLong; what the boolean
	 * result reports depends on the implementing class.
	 */
	boolean putLong(int x, int y, long value);

	long readLong(int x, int y);

	void release();

	boolean storeLong(int x, int y, long value);

	void unmap();
}
