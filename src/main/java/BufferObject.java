/*
 * Wraps one OpenGL buffer object: each constructor generates a name, binds it through the
 * subclass's bindBuffer, uploads the initial data and adds its size to the context's bufferMemory
 * total. The upload methods bind again, then either reallocate when the new data is larger or
 * overwrite from offset 0, so size tracks the largest allocation so far. Deletion goes through
 * context.deleteBuffer at most once, guarded by released.
 */
import belrebex.memory.Buffer;

import prinevio.OpenGL;

public abstract class BufferObject {

	OpenGLToolkit context;

	static final int ELEMENT_ARRAY_TARGET = 34963;

	static final int ARRAY_TARGET = 34962;

	int glName;

	int size;

	int target;

	boolean streamed;

	boolean released = false;

	abstract void bind();

	abstract void bindBuffer();

	/**
	 * Scratch array that glGenBuffersARB fills; each constructor reads the new name out of it
	 * right after that call.
	 */
	static int[] nameBuffer = new int[1];

	BufferObject(OpenGLToolkit context, int i, Buffer buffer, int bufferSize, boolean isStreamed) {
		this.context = context;
		target = i;
		size = bufferSize;
		streamed = isStreamed;
		OpenGL.glGenBuffersARB(1, nameBuffer, 0);
		glName = nameBuffer[0];
		// Binding must come before the upload, because the upload acts on the buffer bound to
		// target; the usage hint passed depends on streamed.
		bindBuffer();
		OpenGL.glBufferDataARBa(i, size, buffer.getAddress(), streamed ? 35040 : 35044);
		context.bufferMemory += size;
	}

	BufferObject(OpenGLToolkit context, int i, byte[] data, int size, boolean streamed) {
		this.context = context;
		target = i;
		this.size = size;
		this.streamed = streamed;
		OpenGL.glGenBuffersARB(1, nameBuffer, 0);
		glName = nameBuffer[0];
		bindBuffer();
		OpenGL.glBufferDataARBub(i, this.size, data, 0, this.streamed ? 35040 : 35044);
		context.bufferMemory += this.size;
	}

	void refreshData(byte[] data, int size) {
		bindBuffer();
		// Example: with size 100, writing 150 bytes reallocates, adds 50 to bufferMemory and sets
		// size to 150; a later 80-byte write only replaces the first 80 bytes and leaves size at
		// 150.
		if (size > this.size) {
			OpenGL.glBufferDataARBub(target, size, data, 0, streamed ? 35040 : 35044);
			context.bufferMemory += size - this.size;
			this.size = size;
		} else
			OpenGL.glBufferSubDataARBub(target, 0, size, data, 0);
	}

	void writeData(byte[] data, int size) {
		bindBuffer();
		if (size > this.size) {
			OpenGL.glBufferDataARBub(target, size, data, 0, streamed ? 35040 : 35044);
			context.bufferMemory += size - this.size;
			this.size = size;
		} else
			OpenGL.glBufferSubDataARBub(target, 0, size, data, 0);
	}

	void releaseBufferA() throws Throwable {
		if (!released) {
			context.deleteBuffer(glName, size);
			released = true;
		}
		super.finalize();
	}

	void updateData(byte[] data, int size) {
		bindBuffer();
		if (size > this.size) {
			OpenGL.glBufferDataARBub(target, size, data, 0, streamed ? 35040 : 35044);
			context.bufferMemory += size - this.size;
			this.size = size;
		} else
			OpenGL.glBufferSubDataARBub(target, 0, size, data, 0);
	}

	abstract void unbind();

	abstract void makeCurrent();

	void releaseBufferB() throws Throwable {
		if (!released) {
			context.deleteBuffer(glName, size);
			released = true;
		}
		super.finalize();
	}

	void setData(byte[] data, int size) {
		bindBuffer();
		if (size > this.size) {
			OpenGL.glBufferDataARBub(target, size, data, 0, streamed ? 35040 : 35044);
			context.bufferMemory += size - this.size;
			this.size = size;
		} else
			OpenGL.glBufferSubDataARBub(target, 0, size, data, 0);
	}

	void replaceData(byte[] data, int size) {
		bindBuffer();
		if (size > this.size) {
			OpenGL.glBufferDataARBub(target, size, data, 0, streamed ? 35040 : 35044);
			context.bufferMemory += size - this.size;
			this.size = size;
		} else
			OpenGL.glBufferSubDataARBub(target, 0, size, data, 0);
	}

	@Override
	public void finalize() throws Throwable {
		// The released flag makes finalize and the two release methods share a single deleteBuffer
		// call, so the name and its bytes are given back once.
		if (!released) {
			context.deleteBuffer(glName, size);
			released = true;
		}
		super.finalize();
	}

}
