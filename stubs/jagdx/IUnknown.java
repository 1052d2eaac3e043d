/*
 * Stand-in for the jagdx native DirectX 9 binding: the COM IUnknown calls on a native handle.
 * No native library is present here,
 * so these methods are not linked: a call fails with UnsatisfiedLinkError, as the binding does
 * when its library is missing. The client asks the launcher for jagdx before any call and takes
 * the software toolkit when it is absent.
 */
package jagdx;

public class IUnknown {
	public static native int Release(long handle);
}
