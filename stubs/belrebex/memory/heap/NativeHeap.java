package belrebex.memory.heap;

/**
 * Stand-in for the native heap (belrebex.memory.heap.NativeHeap) that hardware toolkits take
 * their vertex and index memory from. No native library is present here, so allocating fails
 * with UnsatisfiedLinkError, as the binding does when its library is missing.
 */
public class NativeHeap {
	/** Reserves size bytes; clear asks for them zeroed. */
	public native NativeHeapBuffer method786(int size, boolean clear);
}
