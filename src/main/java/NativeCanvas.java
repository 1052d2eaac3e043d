/*
 * Wraps a native drawing surface bound to an AWT canvas and keeps its size on the Java side. The
 * constructor records width and height before init hands the canvas to the toolkit, and getWidth
 * and getHeight answer from those fields without a native call.
 */
import java.awt.Canvas;

/**
 * The native toolkit's drawing surface on an AWT canvas (JNI); its handle is in nativeid.
 */
public class NativeCanvas extends CanvasSurface {
	long nativeid;
	int width;
	int height;

	NativeCanvas(SoftwareRasterizer toolkit, Canvas canvas, int width, int height) {
		this.width = width;
		this.height = height;
		init(toolkit, canvas, width, height);
	}

	native void init(SoftwareRasterizer toolkit, Canvas canvas, int width, int height);

	native void resizeSurface(int width, int height);

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	void resize(int width, int height) throws SurfaceException {
		// The fields change only after the native resize returns, so a throw leaves the old width
		// and height in place.
		resizeSurface(width, height);
		this.width = width;
		this.height = height;
	}
}
