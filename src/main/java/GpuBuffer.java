/**
 * Index data the OpenGL toolkit's terrain draws from: either a GL element buffer or plain native
 * memory. Writing replaces the contents; the id getters give the GL name (0 for native memory) and
 * the address getters the native address (0 for a GL buffer). Several calls stand under more than
 * one name.
 */
public interface GpuBuffer {
	/**
	 * A caller can tell the two kinds of buffer apart by which getter returns non-zero.
	 */
	long getBufferAddress();

	long getBufferOffset();

	int getBufferHandle();

	int getBufferId();

	/**
	 * All five writers take the same arguments: an index type, the index bytes and how many of
	 * them to use.
	 */
	void fillIndices(int type, byte[] data, int length);

	void replaceIndices(int type, byte[] data, int length);

	void storeIndices(int type, byte[] data, int length);

	void uploadIndices(int type, byte[] data, int length);

	void writeIndices(int type, byte[] data, int length);
}
