/*
 * Creates renderers for an AWT Canvas: all three factory methods build a new CanvasRenderer from
 * the same canvas, texture provider and antialiasing mode, so they are interchangeable; the
 * constructor always throws.
 */
import java.awt.Canvas;

public class RendererFactory
{
	public static Renderer createRendererA(Canvas canvas, TextureProvider textureLoader, int antialiasingMode)
	{
		return new CanvasRenderer(canvas, textureLoader, antialiasingMode);
	}

	public static Renderer createRendererB(Canvas canvas, TextureProvider textureLoader, int antialiasingMode)
	{
		return new CanvasRenderer(canvas, textureLoader, antialiasingMode);
	}

	public static Renderer createRendererC(Canvas canvas, TextureProvider textureLoader, int antialiasingMode)
	{
		return new CanvasRenderer(canvas, textureLoader, antialiasingMode);
	}

	RendererFactory() throws Throwable
	{
		throw new Error();
	}
}
