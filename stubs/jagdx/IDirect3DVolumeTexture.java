/*
 * Stand-in for the jagdx native DirectX 9 binding: the IDirect3DVolumeTexture9 calls.
 * No native library is present here,
 * so these methods are not linked: a call fails with UnsatisfiedLinkError, as the binding does
 * when its library is missing. The client asks the launcher for jagdx before any call and takes
 * the software toolkit when it is absent.
 */
package jagdx;

public class IDirect3DVolumeTexture extends IUnknown {
	public static native int Upload(long texture, int level, int x, int y, int z, int width, int height, int depth, int rowPitch, int slicePitch, long source);
}
