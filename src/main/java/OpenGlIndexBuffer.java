/**
 * A GL_ELEMENT_ARRAY_BUFFER object for index data. Every upload method ignores its int argument
 * and passes the bytes to the inherited updateData. The bind, bindBuffer and makeCurrent overrides
 * all route to context.bindIndexBuffer. The address and offset getters return 0L, while
 * getBufferHandle and getBufferId return glName.
 */
public class OpenGlIndexBuffer extends OpenGlBuffer implements GpuBuffer {

    @Override
    public long getBufferAddress() {
	return 0L;
    }

    @Override
    void bind() {
	context.bindIndexBuffer(this);
    }

    @Override
    public void fillIndices(int unused, byte[] data, int length) {
	updateData(data, length);
    }

    @Override
    public long getBufferOffset() {
	return 0L;
    }

    @Override
    public void replaceIndices(int unused, byte[] data, int length) {
	updateData(data, length);
    }

    @Override
    public void storeIndices(int unused, byte[] data, int length) {
	updateData(data, length);
    }

    @Override
    public int getBufferHandle() {
	return glName;
    }

    @Override
    void makeCurrent() {
	context.bindIndexBuffer(this);
    }

    @Override
    public void uploadIndices(int unused, byte[] data, int length) {
	updateData(data, length);
    }

    OpenGlIndexBuffer(OpenGLToolkit renderer, int unused, byte[] data, int length,
		  boolean dynamic) {
	// 34963 = GL_ELEMENT_ARRAY_BUFFER
	super(renderer, 34963, data, length, dynamic);
    }

    @Override
    void bindBuffer() {
	context.bindIndexBuffer(this);
    }

    @Override
    public int getBufferId() {
	return glName;
    }

    @Override
    public void writeIndices(int unused, byte[] data, int length) {
	updateData(data, length);
    }
}
