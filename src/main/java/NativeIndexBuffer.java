/**
 * Index data kept in native memory rather than in a GL buffer object. Every upload method ignores
 * its int argument and copies through overwriteBytes, which grows the native buffer when it is too
 * small. The address and offset getters return the native buffer's address, and the handle and id
 * getters return 0.
 */
public class NativeIndexBuffer extends NativeArrayBuffer implements GpuBuffer {

    @Override
    public long getBufferAddress() {
	return buffer.getAddress();
    }

    @Override
    public int getBufferHandle() {
	return 0;
    }

    @Override
    public void storeIndices(int unused, byte[] data, int length) {
	overwriteBytes(data, length);
    }

    @Override
    public long getBufferOffset() {
	return buffer.getAddress();
    }

    @Override
    public int getBufferId() {
	return 0;
    }

    @Override
    public void writeIndices(int unused, byte[] data, int length) {
	overwriteBytes(data, length);
    }

    @Override
    public void fillIndices(int unused, byte[] data, int length) {
	overwriteBytes(data, length);
    }

    NativeIndexBuffer
	(OpenGLToolkit renderer, int unused, byte[] data, int length) {
	super(renderer, data, length);
    }

    @Override
    public void uploadIndices(int unused, byte[] data, int length) {
	overwriteBytes(data, length);
    }

    @Override
    public void replaceIndices(int unused, byte[] data, int length) {
	overwriteBytes(data, length);
    }
}
