/*
 * Stand-in for the jagdx native DirectX 9 binding: the Direct3DCreate9 entry and the IDirect3D9
 * calls. No native library is present here, so these methods are not linked: a call fails with
 * UnsatisfiedLinkError, as the binding does when its library is missing. The client asks the
 * launcher for jagdx before any call and takes the software toolkit when it is absent.
 */
package jagdx;

import java.awt.Canvas;

public class IDirect3D extends IUnknown {
	public static native long Direct3DCreate();
	public static native int CheckDepthStencilMatch(long direct3d, int adapter, int deviceType, int adapterFormat, int renderTargetFormat, int depthStencilFormat);
	public static native int CheckDeviceMultiSampleType(long direct3d, int adapter, int deviceType, int surfaceFormat, boolean windowed, int multiSampleType);
	public static native long CreateDevice(long direct3d, int adapter, int deviceType, Canvas focusWindow, int behaviorFlags, D3DPRESENT_PARAMETERS parameters);
}
