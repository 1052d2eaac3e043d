/*
 * Creates one GL buffer object and fills it from native memory at construction, then binds it on
 * demand. The toolkit's memory tally grows by size, and the toolkit deletes the buffer when this
 * Java object is collected.
 */
import belrebex.memory.heap.NativeHeapBuffer;
import prinevio.OpenGL;

/**
 * Vertex data of the OpenGL toolkit in an array buffer object. Once made, the native memory it
 * was copied from is no longer needed.
 */
public class GlArrayBuffer extends VertexSource {
	OpenGLToolkit toolkit;
	int glName;
	/** Bytes from one vertex to the next. */
	int stride;
	int size;

	GlArrayBuffer(OpenGLToolkit toolkit, int stride, NativeHeapBuffer data, int size, boolean dynamic) {
		this.toolkit = toolkit;
		this.stride = stride;
		this.size = size;
		int[] names = new int[1];
		OpenGL.glGenBuffersARB(1, names, 0);
		this.glName = names[0];
		// The buffer must be bound first, because glBufferData acts on whatever buffer is bound to
		// the target.
		OpenGL.glBindBufferARB(34962, glName);
		// GL_STREAM_DRAW for data rewritten often, GL_STATIC_DRAW otherwise
		OpenGL.glBufferDataARBa(34962, size, data.getAddress(), dynamic ? 35040 : 35044);
		toolkit.bufferMemory += size;
	}

	void bind() {
		OpenGL.glBindBufferARB(34962, glName);
	}

	@Override
	public void finalize() throws Throwable {
		toolkit.deleteBuffer(glName, size);
		super.finalize();
	}
}
