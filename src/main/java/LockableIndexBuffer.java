/**
 * An index buffer of a hardware toolkit: sized in indices, locked to be written through a native
 * address or filled from native memory, and released. Several calls stand under more than one name.
 */
public interface LockableIndexBuffer {
	void resize(int count);

	/**
	 * The long is a native address, valid for writing only while the buffer stays locked.
	 */
	long lock(int offset, int length);

	boolean upload(int offset, int length, long source);

	void release();

	int getSize();

	void dispose();

	void destroy();

	int getLength();

	void unlock();

	void unlockIndices();

	void endLock();

	int getCapacity();

	/**
	 * Takes the same arguments as upload: an offset, a length and a native source address.
	 */
	boolean write(int offset, int length, long source);

	void finishUpdate();

	void releaseLock();

	void ensureCapacity(int count);

	/**
	 * Same arguments and native-address result as lock.
	 */
	long map(int offset, int length);
}
