/*
 * Vertex data kept in native memory, together with the stride between vertices. Every upload
 * method copies through overwriteBytes, which grows the native buffer when it is too small, and
 * then records the stride passed in. Every stride getter returns that field. The address getters
 * give the native buffer's address, and the handle, id and GL name getters return 0.
 */
import belrebex.memory.Buffer;

public class NativeVertexBuffer extends NativeArrayBuffer implements VertexArray {

    @Override
    public long getDataAddress() {
	return buffer.getAddress();
    }

    @Override
    public void uploadData(int stride, byte[] data, int length) {
	overwriteBytes(data, length);
	// The stride is updated only after the copy, so if the copy throws, the old stride stays.
	this.stride = stride;
    }

    @Override
    public int getVertexStride() {
	return stride;
    }

    NativeVertexBuffer(OpenGLToolkit renderer, int stride, Buffer buffer) {
	// Adopts an existing native buffer without copying; a later upload replaces it only if it is
	// too small.
	super(renderer, buffer);
	this.stride = stride;
    }

    NativeVertexBuffer
	(OpenGLToolkit renderer, int stride, byte[] data, int length) {
	// The data may be null here, in which case the buffer is allocated but left unfilled.
	super(renderer, data, length);
	this.stride = stride;
    }

    @Override
    public int getStride() {
	return stride;
    }

    @Override
    public int getElementSize() {
	return stride;
    }

    @Override
    public int getHandle() {
	return 0;
    }

    @Override
    public int getGlName() {
	return 0;
    }

    @Override
    public int getBufferId() {
	return 0;
    }

    @Override
    public void replaceData(int stride, byte[] data, int length) {
	overwriteBytes(data, length);
	this.stride = stride;
    }

    int stride;

    @Override
    public long getBaseAddress() {
	return buffer.getAddress();
    }

    @Override
    public long getMappedAddress() {
	return buffer.getAddress();
    }

    @Override
    public void fillData(int stride, byte[] data, int length) {
	overwriteBytes(data, length);
	this.stride = stride;
    }

    @Override
    public int getStrideBytes() {
	return stride;
    }

    @Override
    public void storeData(int stride, byte[] data, int length) {
	overwriteBytes(data, length);
	this.stride = stride;
    }

    @Override
    public int getVertexSize() {
	return stride;
    }

    @Override
    public void copyData(int stride, byte[] data, int length) {
	overwriteBytes(data, length);
	this.stride = stride;
    }

    @Override
    public void refreshData(int stride, byte[] data, int length) {
	overwriteBytes(data, length);
	this.stride = stride;
    }

    @Override
    public long getDataOffset() {
	return buffer.getAddress();
    }
}
