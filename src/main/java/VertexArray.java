/**
 * Vertex data the OpenGL toolkit draws from: either a GL array buffer or plain native memory,
 * with the stride of its vertices. Writing replaces the contents and the stride; the id getters
 * give the GL name (0 for native memory) and the address getters the native address (0 for a GL
 * buffer). Several calls stand under more than one name.
 */
public interface VertexArray {
	/**
	 * One of the address getters the interface comment describes; it gives 0 for a GL buffer.
	 */
	long getBaseAddress();

	long getDataAddress();

	long getDataOffset();

	long getMappedAddress();

	/**
	 * One of the id getters; it gives 0 for native memory.
	 */
	int getBufferId();

	int getGlName();

	int getHandle();

	int getElementSize();

	int getStride();

	int getStrideBytes();

	int getVertexSize();

	int getVertexStride();

	/**
	 * All six write calls replace the contents with length bytes of data and set the stride.
	 */
	void copyData(int stride, byte[] data, int length);

	void fillData(int stride, byte[] data, int length);

	void refreshData(int stride, byte[] data, int length);

	void replaceData(int stride, byte[] data, int length);

	void storeData(int stride, byte[] data, int length);

	void uploadData(int stride, byte[] data, int length);
}
