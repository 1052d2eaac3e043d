/*
 * Stand-in for the jagdx native DirectX 9 binding: the IDirect3DSwapChain9 calls.
 * No native library is present here,
 * so these methods are not linked: a call fails with UnsatisfiedLinkError, as the binding does
 * when its library is missing. The client asks the launcher for jagdx before any call and takes
 * the software toolkit when it is absent.
 */
package jagdx;

public class IDirect3DSwapChain extends IUnknown {
	public static native long GetBackBuffer(long swapChain, int index, int type);
	public static native int Present(long swapChain, int flags);
}
