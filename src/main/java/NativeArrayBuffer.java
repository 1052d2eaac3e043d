/*
 * Owns a native-memory Buffer taken from the renderer's nativeHeap and copies byte arrays into it.
 * storeBytes, overwriteBytes and writeBytes follow one rule: allocate a new buffer through
 * method786 when there is none or its capacity is below length, then copy length bytes.
 */
import belrebex.memory.Buffer;

public class NativeArrayBuffer {

    // reallocates from the native heap when the buffer is missing or too small
    void storeBytes(byte[] data, int length) {
	if (buffer == null
	    || buffer.getCapacity() < length)
	    buffer
		= renderer.nativeHeap.method786(length, false);
	buffer.writeBytes(data, 0, 0, length);
    }

    NativeArrayBuffer(OpenGLToolkit renderer, byte[] data, int length) {
	this.renderer = renderer;
	// Allocates length bytes up front; a null data leaves the buffer allocated but unfilled.
	buffer
	    = renderer.nativeHeap.method786(length, false);
	if (data != null)
	    buffer.writeBytes(data, 0, 0, length);
    }

    void overwriteBytes(byte[] data, int length) {
	if (buffer == null
	    || buffer.getCapacity() < length)
	    buffer
		= renderer.nativeHeap.method786(length, false);
	buffer.writeBytes(data, 0, 0, length);
    }

    NativeArrayBuffer(OpenGLToolkit renderer, Buffer buffer) {
	this.renderer = renderer;
	// The given buffer is adopted as is; if it is null, the first write allocates one.
	this.buffer = buffer;
    }

    void writeBytes(byte[] data, int length) {
	if (buffer == null
	    || buffer.getCapacity() < length)
	    buffer
		= renderer.nativeHeap.method786(length, false);
	buffer.writeBytes(data, 0, 0, length);
    }

    OpenGLToolkit renderer;
    Buffer buffer;
}
