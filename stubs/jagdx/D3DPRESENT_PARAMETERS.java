/*
 * Stand-in for the jagdx D3DPRESENT_PARAMETERS structure: the present parameters a swap chain is
 * created with, for the window of the given canvas. Only plain data; the native library that
 * would read it is absent here.
 */
package jagdx;

import java.awt.Canvas;

/**
 * Unlike the Direct3D 9 structure, there is no BackBufferFormat, SwapEffect, Flags or
 * PresentationInterval field here.
 */
public class D3DPRESENT_PARAMETERS {
	public int BackBufferWidth;
	public int BackBufferHeight;
	public int BackBufferCount;
	public int MultiSampleType;
	public int MultiSampleQuality;
	public int AutoDepthStencilFormat;
	public boolean Windowed;
	public Canvas deviceWindow;

	public D3DPRESENT_PARAMETERS(Canvas canvas) {
		deviceWindow = canvas;
	}
}
