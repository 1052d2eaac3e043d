package belrebex.memory.heap;

import belrebex.memory.NativeBuffer;

/**
 * Stand-in for the native heap's buffer (belrebex.memory.heap.NativeHeapBuffer): a block of native
 * memory handed out by the heap. No native library is present here, so freeing one fails with
 * UnsatisfiedLinkError, as the binding does when its library is missing.
 */
public class NativeHeapBuffer extends NativeBuffer {
	protected NativeHeapBuffer() {
	}

	/** Returns the block to its heap. */
	public native void method1154();
}
