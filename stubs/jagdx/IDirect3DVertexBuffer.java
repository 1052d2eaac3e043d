/*
 * Stand-in for the jagdx native DirectX 9 binding: the IDirect3DVertexBuffer9 calls.
 * No native library is present here,
 * so these methods are not linked: a call fails with UnsatisfiedLinkError, as the binding does
 * when its library is missing. The client asks the launcher for jagdx before any call and takes
 * the software toolkit when it is absent.
 */
package jagdx;

public class IDirect3DVertexBuffer extends IUnknown {
	public static native long Lock(long buffer, int offset, int length, int flags);
	public static native int Unlock(long buffer);
	public static native int Upload(long buffer, int offset, int length, int flags, long source);
}
