/*
 * Owns one GL index buffer whose storage only grows. storeData re-specifies the storage when new
 * data is larger and otherwise overwrites its start in place. size counts the bytes allocated,
 * which feeds the toolkit's tally and the deletion in finalize.
 */
import prinevio.OpenGL;

/**
 * Index data of the OpenGL toolkit in an element buffer object. The buffer is deleted through
 * the toolkit when the object is collected, since only the drawing thread may do it.
 */
public class GlIndexBuffer {
	OpenGLToolkit toolkit;
	/** GL_UNSIGNED_SHORT or GL_UNSIGNED_INT. */
	int type;
	int glName;
	/** Bytes the buffer object holds. */
	int size;

	GlIndexBuffer(OpenGLToolkit toolkit, int type, byte[] data, int length) {
		this.toolkit = toolkit;
		this.type = type;
		int[] names = new int[1];
		OpenGL.glGenBuffersARB(1, names, 0);
		this.glName = names[0];
		// With null data no storage is allocated, and size stays 0 until the first storeData.
		if (data != null) {
			storeData(type, data, length);
		}
	}

	/** Replaces the contents with length bytes of indices of the given type. */
	void storeData(int type, byte[] data, int length) {
		this.type = type;
		OpenGL.glBindBufferARB(34963, glName);
		if (length > size) {
			// GL_STREAM_DRAW: the ground rewrites its indices every frame
			OpenGL.glBufferDataARBub(34963, length, data, 0, 35040);
			toolkit.bufferMemory += length - size;
			size = length;
		} else {
			// Shorter data leaves bytes from earlier stores past length. For example, 600 bytes
			// written into a 1000-byte buffer keep size at 1000.
			OpenGL.glBufferSubDataARBub(34963, 0, length, data, 0);
		}
	}

	/** Bytes of one index. */
	int indexSize() {
		return type == 5125 ? 4 : 2;
	}

	@Override
	public void finalize() throws Throwable {
		toolkit.deleteBuffer(glName, size);
		super.finalize();
	}
}
