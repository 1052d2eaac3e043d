/*
 * Binds and unbinds an OpenGL buffer object for the toolkit. Both constructors pass the context,
 * target, contents (raw bytes or a Buffer), length and dynamic flag straight to BufferObject, and
 * unbind binds 0 on the same target.
 */
import belrebex.memory.Buffer;

import prinevio.OpenGL;

/**
 * A buffer object the OpenGL toolkit draws vertices or indices from; unbinding leaves its target
 * with no buffer, so later client-side arrays are read from memory again.
 */
public abstract class OpenGlBuffer extends BufferObject {
	OpenGlBuffer(OpenGLToolkit context, int target, byte[] data, int length, boolean dynamic) {
		super(context, target, data, length, dynamic);
	}

	OpenGlBuffer(OpenGLToolkit context, int target, Buffer buffer, int length, boolean dynamic) {
		super(context, target, buffer, length, dynamic);
	}

	@Override
	void unbind() {
		OpenGL.glBindBufferARB(target, 0);
	}
}
