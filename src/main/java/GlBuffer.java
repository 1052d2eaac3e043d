/*
 * Wraps a GL buffer object whose storage can be re-specified, partly updated or mapped, keeping
 * the toolkit's byte tally in step with size. Every GL call binds first, since those calls act on
 * the buffer bound to target. putLong and getLong check ranges against the last size set by seek
 * or writeFrom.
 */
import belrebex.memory.Source;
import prinevio.OpenGL;

/**
 * A buffer object of the OpenGL toolkit, bound to one target: storage is allocated by size,
 * filled from native memory or mapped for writing. An immutable buffer is filled once and drawn
 * many times; the others are rewritten as they are drawn.
 */
public class GlBuffer extends VertexSource {
	OpenGLToolkit context;
	/** GL_ARRAY_BUFFER or GL_ELEMENT_ARRAY_BUFFER. */
	int target;
	boolean immutable;
	int glName;
	/** Bytes of storage allocated. */
	int size;
	boolean mapped;

	GlBuffer(OpenGLToolkit context, int target, boolean immutable) {
		this.context = context;
		this.target = target;
		this.immutable = immutable;
		int[] names = new int[1];
		OpenGL.glGenBuffersARB(1, names, 0);
		this.glName = names[0];
	}

	int usage() {
		// GL_STATIC_DRAW or GL_STREAM_DRAW
		return immutable ? 35044 : 35040;
	}

	void bind() {
		OpenGL.glBindBufferARB(target, glName);
	}

	/** Bytes of storage the buffer has. */
	int getCount() {
		return size;
	}

	/** Gives the buffer bytes of undefined storage. */
	void seek(int bytes) {
		bind();
		OpenGL.glBufferDataARBa(target, bytes, 0L, usage());
		// The tally moves by the difference: growing from 1024 to 4096 bytes adds 3072, and
		// shrinking subtracts.
		context.bufferMemory += bytes - size;
		size = bytes;
	}

	/** Gives the buffer bytes of storage filled from the source's memory. */
	boolean writeFrom(int bytes, Source source) {
		bind();
		OpenGL.glBufferDataARBa(target, bytes, source.getAddress(), usage());
		context.bufferMemory += bytes - size;
		size = bytes;
		return true;
	}

	/** Copies length bytes from native memory at address to offset in the buffer. */
	boolean putLong(int offset, int length, long address) {
		// A range past size fails without touching GL. For example, size 100 with offset 90 and
		// length 20 returns false.
		if (offset < 0 || offset + length > size) {
			return false;
		}
		bind();
		OpenGL.glBufferSubDataARBa(target, offset, length, address);
		return true;
	}

	/** Maps the buffer for writing and gives the address of offset in it, 0 if it cannot be. */
	long getLong(int offset, int length) {
		if (offset < 0 || offset + length > size) {
			return 0L;
		}
		bind();
		// GL_WRITE_ONLY
		long address = OpenGL.glMapBufferARB(target, 35001);
		// A failed map leaves mapped false, so unmap will not call glUnmapBuffer.
		if (address == 0L) {
			return 0L;
		}
		mapped = true;
		// The map covers the whole buffer, and offset is added to its base address.
		return address + offset;
	}

	void unmap() {
		if (mapped) {
			bind();
			OpenGL.glUnmapBufferARB(target);
			mapped = false;
		}
	}

	/** The buffer object is given back through the toolkit, on the drawing thread. */
	void onStateA() {
		if (glName != 0) {
			context.deleteBuffer(glName, size);
			glName = 0;
			size = 0;
		}
	}
}
