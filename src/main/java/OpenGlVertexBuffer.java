/*
 * A GL_ARRAY_BUFFER object plus the stride between vertices. Every upload method passes the bytes
 * to the inherited updateData and then stores the new stride. The bind, bindBuffer and makeCurrent
 * overrides all hand this buffer to context.bindVertexBuffer. The address and offset getters
 * return 0L, while the handle, id and GL name getters return glName.
 */
import belrebex.memory.Buffer;

public class OpenGlVertexBuffer extends OpenGlBuffer implements VertexArray {

    @Override
    public long getMappedAddress() {
	return 0L;
    }

    @Override
    public void storeData(int stride, byte[] data, int length) {
	updateData(data, length);
	// The stride is written after updateData, so a failed upload leaves the previous stride in
	// place.
	this.stride = stride;
    }

    @Override
    public void fillData(int stride, byte[] data, int length) {
	updateData(data, length);
	this.stride = stride;
    }

    @Override
    public long getBaseAddress() {
	return 0L;
    }

    @Override
    public void refreshData(int stride, byte[] data, int length) {
	updateData(data, length);
	this.stride = stride;
    }

    @Override
    public void uploadData(int stride, byte[] data, int length) {
	updateData(data, length);
	this.stride = stride;
    }

    @Override
    public long getDataAddress() {
	return 0L;
    }

    @Override
    public int getStride() {
	return stride;
    }

    @Override
    public void copyData(int stride, byte[] data, int length) {
	updateData(data, length);
	this.stride = stride;
    }

    @Override
    void bindBuffer() {
	context.bindVertexBuffer(this);
    }

    @Override
    public int getVertexStride() {
	return stride;
    }

    @Override
    void bind() {
	context.bindVertexBuffer(this);
    }

    @Override
    void makeCurrent() {
	context.bindVertexBuffer(this);
    }

    @Override
    public int getBufferId() {
	return glName;
    }

    @Override
    public long getDataOffset() {
	return 0L;
    }

    @Override
    public int getElementSize() {
	return stride;
    }

    @Override
    public int getVertexSize() {
	return stride;
    }

    @Override
    public int getHandle() {
	return glName;
    }

    @Override
    public int getGlName() {
	return glName;
    }

    @Override
    public void replaceData(int stride, byte[] data, int length) {
	updateData(data, length);
	this.stride = stride;
    }

    OpenGlVertexBuffer(OpenGLToolkit renderer, int stride, byte[] data, int length,
		  boolean dynamic) {
	// 34962 = GL_ARRAY_BUFFER
	super(renderer, 34962, data, length, dynamic);
	this.stride = stride;
    }

    @Override
    public int getStrideBytes() {
	return stride;
    }

    OpenGlVertexBuffer(OpenGLToolkit renderer, int stride, Buffer buffer, int length,
		  boolean dynamic) {
	// 34962 = GL_ARRAY_BUFFER
	super(renderer, 34962, buffer, length, dynamic);
	// Same as the byte-array constructor, except that the initial contents come from a native
	// Buffer.
	this.stride = stride;
    }

    /**
     * Set at construction and by every upload; all five stride getters read it.
     */
    int stride;
}
