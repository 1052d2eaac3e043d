/*
 * Stand-in for the jagdx native DirectX 9 binding: the IDirect3DSurface9 calls.
 * No native library is present here,
 * so these methods are not linked: a call fails with UnsatisfiedLinkError, as the binding does
 * when its library is missing. The client asks the launcher for jagdx before any call and takes
 * the software toolkit when it is absent.
 */
package jagdx;

public class IDirect3DSurface extends IUnknown {
	public static native int Download(long surface, int x, int y, int width, int height, int pitch, int flags, long target);
}
