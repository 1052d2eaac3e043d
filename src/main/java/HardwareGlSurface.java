/*
 * Wraps a native OpenGL surface for an AWT Canvas and routes binding and resize notices through
 * HardwareSurface. Binding succeeds only when OpenGL accepts the surface, and only then is the
 * owner told. A resize tells OpenGL first, caches the canvas size again and then lets the base
 * notify the owner if this surface is current. There is no released flag, so each release method
 * calls releaseSurface every time it is called.
 */
import prinevio.OpenGL;

import java.awt.Canvas;
import java.awt.Dimension;

public class HardwareGlSurface extends HardwareSurface {
	int width;
	int height;
	OpenGL openGL;
	long surface;
	Canvas canvas;

	@Override
	void onResizeAlt(int newWidth, int newHeight) {
		// The size cached is the canvas's own, not the newWidth and newHeight arguments.
		openGL.surfaceResized(surface);
		updateSize();
		super.onResize(newWidth, newHeight);
	}

	/**
	 * destroy, close and release all make the same single call with no guard against a repeat.
	 */
	@Override
	public void destroy() {
		openGL.releaseSurface(canvas, surface);
	}

	@Override
	public void close() {
		openGL.releaseSurface(canvas, surface);
	}

	@Override
	public void release() {
		openGL.releaseSurface(canvas, surface);
	}

	/**
	 * Presents the surface and always returns 0; the skipSync variants return 0 without any native
	 * call.
	 */
	@Override
	public int swapBuffers() {
		openGL.swapBuffers(surface);
		return 0;
	}

	@Override
	public int skipSync(int x, int y) {
		return 0;
	}

	@Override
	public int getWidthAlt4() {
		return width;
	}

	@Override
	public int getWidthAlt3() {
		return width;
	}

	@Override
	public int swapBuffersAlt2() {
		openGL.swapBuffers(surface);
		return 0;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getWidthAlt5() {
		return width;
	}

	@Override
	public int getWidthAlt2() {
		return width;
	}

	@Override
	boolean makeCurrentAlt3() {
		// Thanks to short-circuiting, a rejected setSurface skips the owner notification and the
		// method returns false.
		if (openGL.setSurface(surface) && super.makeCurrent())
			return true;
		return false;
	}

	@Override
	boolean makeCurrent() {
		if (openGL.setSurface(surface) && super.makeCurrent())
			return true;
		return false;
	}

	@Override
	boolean makeCurrentAlt() {
		if (openGL.setSurface(surface) && super.makeCurrent())
			return true;
		return false;
	}

	@Override
	public int skipSyncAlt(int x, int y) {
		return 0;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getHeightAlt2() {
		return height;
	}

	@Override
	boolean isReadyAlt() {
		return true;
	}

	@Override
	boolean isReady() {
		return true;
	}

	@Override
	public int getWidthAlt() {
		return width;
	}

	@Override
	public int getHeightAlt() {
		return height;
	}

	/**
	 * The base constructor records the owner. The size is then read from the canvas so width and
	 * height are valid before first use.
	 */
	HardwareGlSurface(OpenGLToolkit renderer, Canvas targetCanvas,
			long handle) {
		super(renderer);
		canvas = targetCanvas;
		openGL = renderer.openGL;
		surface = handle;
		updateSize();
	}

	@Override
	void onResizeAlt2(int newWidth, int newHeight) {
		openGL.surfaceResized(surface);
		updateSize();
		super.onResize(newWidth, newHeight);
	}

	HardwareGlSurface(OpenGLToolkit renderer,
			Canvas targetCanvas) {
		// Prepares a new native surface on the canvas and hands it to the main constructor.
		this(renderer, targetCanvas,
				renderer.openGL.prepareSurface(targetCanvas));
	}

	@Override
	void onResize(int newWidth, int newHeight) {
		openGL.surfaceResized(surface);
		updateSize();
		super.onResize(newWidth, newHeight);
	}

	@Override
	boolean makeCurrentAlt2() {
		if (openGL.setSurface(surface) && super.makeCurrent())
			return true;
		return false;
	}

	@Override
	public int swapBuffersAlt() {
		openGL.swapBuffers(surface);
		return 0;
	}

	@Override
	public int skipSyncAlt2(int x, int y) {
		return 0;
	}

	// Caches the current canvas size.
	void updateSize() {
		Dimension dimension = canvas.getSize();
		height = dimension.height;
		width = dimension.width;
	}

	/**
	 * Identical to updateSize.
	 */
	void updateSizeAlt() {
		Dimension dimension = canvas.getSize();
		height = dimension.height;
		width = dimension.width;
	}
}
