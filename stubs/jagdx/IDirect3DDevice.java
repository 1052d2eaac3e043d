/*
 * Stand-in for the jagdx native DirectX 9 binding: the IDirect3DDevice9 calls, each taking the device handle first.
 * No native library is present here,
 * so these methods are not linked: a call fails with UnsatisfiedLinkError, as the binding does
 * when its library is missing. The client asks the launcher for jagdx before any call and takes
 * the software toolkit when it is absent.
 */
package jagdx;

public class IDirect3DDevice extends IUnknown {
	public static native long CreateAdditionalSwapChain(long device, D3DPRESENT_PARAMETERS parameters);
	public static native long CreateCubeTexture(long device, int size, int levels, int usage, int format, int pool);
	public static native long CreateDepthStencilSurface(long device, int width, int height, int format, int multiSampleType, int multiSampleQuality, boolean discard);
	public static native long CreateIndexBuffer(long device, int length, int usage, int format, int pool);
	public static native long CreatePixelShader(long device, byte[] bytecode);
	public static native long CreateRenderTarget(long device, int width, int height, int format, int multiSampleType, int multiSampleQuality, boolean lockable);
	public static native long CreateTexture(long device, int width, int height, int levels, int usage, int format, int pool);
	public static native long CreateVertexBuffer(long device, int length, int usage, int fvf, int pool);
	public static native long CreateVertexDeclaration(long device, long elements);
	public static native long CreateVertexShader(long device, byte[] bytecode);
	public static native long CreateVolumeTexture(long device, int width, int height, int depth, int levels, int usage, int format, int pool);
	public static native long GetDepthStencilSurface(long device);
	public static native long GetSwapChain(long device, int index);
	public static native int Reset(long device, D3DPRESENT_PARAMETERS parameters);
	public static native int SetDepthStencilSurface(long device, long surface);
	public static native int SetPixelShaderConstantF(long device, int register, long data, int count);
	public static native int SetRenderTarget(long device, int index, long surface);
	public static native int SetVertexShaderConstantF(long device, int register, long data, int count);
	public static native int StretchRect(long device, long source, int sourceX, int sourceY, int sourceWidth, int sourceHeight, long target, int targetX, int targetY, int targetWidth, int targetHeight, int filter);
}
