/*
 * Wraps a native OpenGL surface handle for an AWT Canvas. The handle is either passed in or
 * prepared from the canvas through the toolkit's OpenGL binding. Binding, swapping, resizing and
 * releasing all check the released flag first and throw IllegalStateException once it is set, so
 * the handle is released at most once and never used after that. Width and height are cached from
 * the canvas at construction and on every resize. Binding notifies the owning toolkit; a resize
 * notifies it only when this surface is the toolkit's current one.
 */
import prinevio.OpenGL;

import java.awt.Canvas;
import java.awt.Dimension;

public class GlSurface extends RenderSurface {
	int width;
	int height;
	OpenGL openGL;
	long surface;
	Canvas canvas;
	OpenGLToolkit owner;
	/**
	 * Set only by destroy, release or close, and each of them sets it only after releaseSurface
	 * returns, so a throwing release leaves the surface usable.
	 */
	boolean released = false;

	@Override
	public void destroy() {
		if (released)
			throw new IllegalStateException();
		openGL.releaseSurface(canvas, surface);
		released = true;
	}

	/**
	 * Presents the surface and always returns 0; swapBuffersAlt2 and swapBuffers behave the same
	 * way.
	 */
	@Override
	public int swapBuffersAlt() {
		if (released)
			throw new IllegalStateException();
		openGL.swapBuffers(surface);
		return 0;
	}

	@Override
	public int getWidthAlt5() {
		return width;
	}

	@Override
	public int swapBuffersAlt2() {
		if (released)
			throw new IllegalStateException();
		openGL.swapBuffers(surface);
		return 0;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public void release() {
		if (released)
			throw new IllegalStateException();
		openGL.releaseSurface(canvas, surface);
		released = true;
	}

	/**
	 * The newWidth and newHeight arguments are ignored, and the size is read back from the canvas
	 * after OpenGL is told of the resize; onResizeAlt2 and onResize do the same.
	 */
	@Override
	void onResizeAlt(int newWidth, int newHeight) {
		if (released)
			throw new IllegalStateException();
		openGL.surfaceResized(surface);
		updateSize();
		// The owner's resize hook fires only for the surface it currently holds, so resizing a
		// background surface leaves its state alone.
		if (this == owner.getCurrentSurface(-2121001823))
			owner.onTargetResized();
	}

	@Override
	boolean makeCurrent() {
		if (released)
			throw new IllegalStateException();
		// The native surface is bound before the owner is told, so the owner's hook sees this
		// surface already bound; the result is always true.
		openGL.setSurface(surface);
		owner.onTargetBound();
		return true;
	}

	@Override
	public int getWidthAlt4() {
		return width;
	}

	/**
	 * Ignores both arguments, makes no native call and returns 0, as do skipSyncAlt and
	 * skipSyncAlt2.
	 */
	@Override
	public int skipSync(int x, int y) {
		return 0;
	}

	@Override
	public int getHeightAlt2() {
		return height;
	}

	@Override
	void onResizeAlt2(int newWidth, int newHeight) {
		if (released)
			throw new IllegalStateException();
		openGL.surfaceResized(surface);
		updateSize();
		if (this == owner.getCurrentSurface(-2140384204))
			owner.onTargetResized();
	}

	@Override
	public void close() {
		if (released)
			throw new IllegalStateException();
		openGL.releaseSurface(canvas, surface);
		released = true;
	}

	@Override
	public int getHeightAlt() {
		return height;
	}

	// Caches the current canvas size.
	void updateSize() {
		Dimension dimension = canvas.getSize();
		height = dimension.height;
		width = dimension.width;
	}

	@Override
	boolean makeCurrentAlt() {
		if (released)
			throw new IllegalStateException();
		openGL.setSurface(surface);
		owner.onTargetBound();
		return true;
	}

	@Override
	boolean makeCurrentAlt3() {
		if (released)
			throw new IllegalStateException();
		openGL.setSurface(surface);
		owner.onTargetBound();
		return true;
	}

	@Override
	boolean makeCurrentAlt2() {
		if (released)
			throw new IllegalStateException();
		openGL.setSurface(surface);
		owner.onTargetBound();
		return true;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getWidthAlt() {
		return width;
	}

	@Override
	public int skipSyncAlt2(int x, int y) {
		return 0;
	}

	@Override
	public int getWidthAlt2() {
		return width;
	}

	@Override
	public int getWidthAlt3() {
		return width;
	}

	/**
	 * Takes an already prepared handle and fills width and height from the canvas before the
	 * surface is used.
	 */
	GlSurface(OpenGLToolkit renderer, Canvas canvas,
			long surface) {
		owner = renderer;
		this.canvas = canvas;
		openGL = renderer.openGL;
		this.surface = surface;
		updateSize();
	}

	@Override
	boolean isReady() {
		return true;
	}

	@Override
	public int skipSyncAlt(int x, int y) {
		return 0;
	}

	GlSurface(OpenGLToolkit renderer, Canvas canvas) {
		// Prepares a fresh native surface on the canvas before delegating to the main constructor.
		this(renderer, canvas, renderer.openGL.prepareSurface(canvas));
	}

	@Override
	public int swapBuffers() {
		if (released)
			throw new IllegalStateException();
		openGL.swapBuffers(surface);
		return 0;
	}

	@Override
	void onResize(int newWidth, int newHeight) {
		if (released)
			throw new IllegalStateException();
		openGL.surfaceResized(surface);
		updateSize();
		if (this == owner.getCurrentSurface(-2103399991))
			owner.onTargetResized();
	}

	@Override
	boolean isReadyAlt() {
		return true;
	}
}
