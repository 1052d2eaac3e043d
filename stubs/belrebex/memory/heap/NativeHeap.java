package belrebex.memory.heap;

/**
 * Stand-in for the native heap (belrebex.memory.heap.NativeHeap) that hardware toolkits take
 * their vertex and index memory from. No native library is present here, so allocating fails
 * with UnsatisfiedLinkError, as the binding does when its library is missing.
 */
public class NativeHeap {
	/** Reserves a heap of size bytes in the library. */
	public NativeHeap(int size) {
		this.allocate(size);
	}

	native void allocate(int size);

	/** Reserves size bytes; clear asks for them zeroed. */
	public native NativeHeapBuffer method786(int size, boolean clear);
}
