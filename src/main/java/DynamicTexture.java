/*
 * Keeps an int copy of the texels beside a GL texture. When the chosen target is GL_TEXTURE_2D
 * (3553) and the toolkit lacks non-power-of-two support, both sizes pass through
 * GlTexture2D.nextPowerOfTwo before the array is made. The constructor uploads the zero-filled
 * array once; later writes reach GL only when upload runs again.
 */
import prinevio.OpenGL;

/**
 * A texture whose pixels are also kept in memory: they are drawn into through the pixel buffer
 * getBuffer gives, and sent to GL again with upload.
 */
public class DynamicTexture extends Texture {
	int width;
	int height;
	int[] pixels;
	PixelBuffer buffer;

	DynamicTexture(OpenGLToolkit toolkit, TextureFormat format, ScriptOpHandler type, int width, int height) {
		// The superclass gets width * height from before any rounding.
		super(toolkit, GlTexture2D.chooseTarget(toolkit, width, height), format, type, width * height, false);
		if (target == 3553 && !toolkit.supportsNpotTextures) {
			width = GlTexture2D.nextPowerOfTwo(width);
			height = GlTexture2D.nextPowerOfTwo(height);
		}
		this.width = width;
		this.height = height;
		this.pixels = new int[width * height];
		upload();
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	/** The pixels of the level as a buffer to draw into; only level 0 is kept. */
	PixelBuffer getBuffer(int level) {
		if (buffer == null) {
			buffer = new PixelBuffer(width, height, pixels);
		}
		return buffer;
	}

	/** Sends the pixels kept in memory to the texture. */
	void upload() {
		glContext.bindTexture(this);
		// The whole image goes to level 0 as GL_BGRA (32993) ints, replacing what the texture
		// held.
		OpenGL.glTexImage2Di(target, 0, OpenGLToolkit.getInternalFormat(format, opHandler), width, height, 0, 32993, glContext.intPixelFormat, pixels, 0);
	}
}
