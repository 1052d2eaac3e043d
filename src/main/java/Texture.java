/*
 * Wraps one GL texture name together with the toolkit that made it and the memory it is counted as
 * using. The constructor creates the name and adds the estimated size to the toolkit's
 * textureMemory, and finalize hands both back through releaseTexture. Most methods bind through
 * the toolkit before each GL call, since GL acts on the bound texture. The uploads build every
 * mipmap level on the CPU by 2x2 averaging down to 1x1. Filter state is cached so repeated
 * switches skip GL. Rectangle-target textures use texel coordinates and never repeat.
 */
import prinevio.OpenGL;

/**
 * An OpenGL texture object of one target, owned by the toolkit that made it. The name is deleted
 * through the toolkit when the texture is collected, since only the drawing thread may do it.
 * The toolkit, the name, the format and the element type never change, and are also kept under
 * the other names the texture classes read them by.
 */
public class Texture implements TextureHandle {
	OpenGLToolkit glContext;
	OpenGLToolkit renderer;
	OpenGLToolkit toolkit;
	/** GL_TEXTURE_2D, GL_TEXTURE_RECTANGLE and the like. */
	int target;
	int textureTarget;
	int textureId;
	int id;
	TextureFormat format;
	TextureFormat textureFormat;
	/**
	 * Its unscrambled kindSize is the per-channel factor in byteSize.
	 */
	ScriptOpHandler opHandler;
	ScriptOpHandler textureOpHandler;
	ScriptOpHandler textureDataType;
	/** The framebuffer the texture is attached to as a render target, if any. */
	RenderListener attachedTo;
	/** Bytes of texture memory the texture holds, mipmaps included. */
	int byteSize;
	boolean mipmapped;
	boolean ready;
	/** -1 until the filter is first set. */
	int filterState = -1;

	Texture(OpenGLToolkit context, int target, TextureFormat format, ScriptOpHandler opHandler, int pixelCount, boolean mipmapped) {
		this.glContext = context;
		this.renderer = context;
		this.toolkit = context;
		this.target = target;
		this.textureTarget = target;
		this.format = format;
		this.textureFormat = format;
		this.opHandler = opHandler;
		this.textureOpHandler = opHandler;
		this.textureDataType = opHandler;
		this.mipmapped = mipmapped;
		int[] names = new int[1];
		// GL writes one new name into names[0]; 0 would mean none was made.
		OpenGL.glGenTextures(1, names, 0);
		this.textureId = names[0];
		this.id = names[0];
		// Texels times channels times bytes per channel, both counts unscrambled: 256 × 256 texels
		// with 4 one-byte channels give 262144.
		int bytes = pixelCount * (format.channelCount * 2073777007) * (opHandler.kindSize * -827344801);
		// A full mipmap chain adds a third to the base level.
		this.byteSize = mipmapped ? bytes * 4 / 3 : bytes;
		// Counted against the toolkit until finalize gives the same byteSize back.
		context.textureMemory += this.byteSize;
	}

	void setReady(boolean ready) {
		this.ready = ready;
	}

	/** Records whether the texture holds mipmaps, and picks the filter that uses them. */
	void setMipmapped(boolean mipmapped) {
		this.mipmapped = mipmapped;
		// Clearing the cache forces the filter to be re-sent. The call after it always turns
		// smoothing on, even if it was off.
		filterState = -1;
		setMipmapEnabled(true);
	}

	/** Smooth sampling (through the mipmaps, if there are any) or nearest-texel sampling. */
	void setMipmapEnabled(boolean smooth) {
		// Smooth with mipmaps gives 2, smooth alone 1, nearest 0.
		int state = smooth ? (mipmapped ? 2 : 1) : 0;
		// Unchanged state costs no bind and no GL call.
		if (state == filterState) {
			return;
		}
		glContext.bindTexture(this);
		// The first parameter takes all three modes. The second takes only smooth or nearest, so
		// states 1 and 2 give it the same value.
		OpenGL.glTexParameteri(target, 10241, state == 2 ? 9987 : state == 1 ? 9729 : 9728);
		OpenGL.glTexParameteri(target, 10240, smooth ? 9729 : 9728);
		filterState = state;
	}

	// The same switch under the names the sampler setup calls it by.
	void setSamplerMipmap(boolean smooth) {
		setMipmapEnabled(smooth);
	}

	void setSamplerMipmapX(boolean smooth) {
		setMipmapEnabled(smooth);
	}

	void setSamplerMipmapY(boolean smooth) {
		setMipmapEnabled(smooth);
	}

	void setSamplerMipmapZ(boolean smooth) {
		setMipmapEnabled(smooth);
	}

	void setSamplerMipmapW(boolean smooth) {
		setMipmapEnabled(smooth);
	}

	/** Uploads the image and each mipmap level, halving with a 2x2 box filter down to 1x1. */
	void uploadInts(int target, int internalFormat, int width, int height, int pixelFormat, int type, int[] pixels) {
		// Every level is uploaded, ending after the 1x1 one. 5x3 gives levels 5x3, 2x1 and 1x1.
		for (int level = 0;; level++) {
			OpenGL.glTexImage2Di(target, level, internalFormat, width, height, 0, pixelFormat, type, pixels, 0);
			if (width == 1 && height == 1) {
				break;
			}
			int halfWidth = Math.max(1, width >> 1);
			int halfHeight = Math.max(1, height >> 1);
			int[] half = new int[halfWidth * halfHeight];
			for (int y = 0; y < halfHeight; y++) {
				// The min clamps reuse the single row or column when a dimension is 1: going from
				// 2x1 to 1x1, both rows are row 0. An odd size drops its last row or column.
				int row0 = Math.min(y * 2, height - 1) * width;
				int row1 = Math.min(y * 2 + 1, height - 1) * width;
				for (int x = 0; x < halfWidth; x++) {
					int x0 = Math.min(x * 2, width - 1);
					int x1 = Math.min(x * 2 + 1, width - 1);
					int a = pixels[row0 + x0];
					int b = pixels[row0 + x1];
					int c = pixels[row1 + x0];
					int d = pixels[row1 + x1];
					int packed = 0;
					for (int shift = 0; shift < 32; shift += 8) {
						// Each byte is read unsigned with >>> and a mask; the sum of four is at
						// most 1020, so the shift back down to a quarter fits 8 bits.
						int sum = (a >>> shift & 0xff) + (b >>> shift & 0xff) + (c >>> shift & 0xff) + (d >>> shift & 0xff);
						// The average rounds down: 10, 20, 30 and 41 give 101 >> 2 = 25. The top
						// byte may set the sign bit, which packs unchanged.
						packed |= (sum >> 2) << shift;
					}
					half[y * halfWidth + x] = packed;
				}
			}
			pixels = half;
			width = halfWidth;
			height = halfHeight;
		}
	}

	/** As uploadInts, for byte pixels of the given format, averaging each channel. */
	void uploadBytes(int target, int internalFormat, int width, int height, TextureFormat pixelFormat, byte[] pixels) {
		int channels = pixelFormat.channelCount * 2073777007;
		int glFormat = OpenGLToolkit.getPixelFormat(pixelFormat);
		// Changed only for this upload; the last line of the method sets it back to 4.
		OpenGL.glPixelStorei(3317, 1);
		for (int level = 0;; level++) {
			OpenGL.glTexImage2Dub(target, level, internalFormat, width, height, 0, glFormat, 5121, pixels, 0);
			if (width == 1 && height == 1) {
				break;
			}
			int halfWidth = Math.max(1, width >> 1);
			int halfHeight = Math.max(1, height >> 1);
			byte[] half = new byte[halfWidth * halfHeight * channels];
			for (int y = 0; y < halfHeight; y++) {
				int row0 = Math.min(y * 2, height - 1) * width;
				int row1 = Math.min(y * 2 + 1, height - 1) * width;
				for (int x = 0; x < halfWidth; x++) {
					int x0 = Math.min(x * 2, width - 1);
					int x1 = Math.min(x * 2 + 1, width - 1);
					for (int channel = 0; channel < channels; channel++) {
						// Bytes are masked to 0 to 255 before summing, so a stored -1 counts as
						// 255.
						int sum = (pixels[(row0 + x0) * channels + channel] & 0xff) + (pixels[(row0 + x1) * channels + channel] & 0xff)
								+ (pixels[(row1 + x0) * channels + channel] & 0xff) + (pixels[(row1 + x1) * channels + channel] & 0xff);
						// The cast keeps the low 8 bits, so 255 is stored as -1, as the input held
						// it.
						half[(y * halfWidth + x) * channels + channel] = (byte) (sum >> 2);
					}
				}
			}
			pixels = half;
			width = halfWidth;
			height = halfHeight;
		}
		OpenGL.glPixelStorei(3317, 4);
	}

	/** As uploadBytes, for float pixels. */
	void uploadFloats(int target, int internalFormat, int width, int height, TextureFormat pixelFormat, float[] pixels) {
		int channels = pixelFormat.channelCount * 2073777007;
		int glFormat = OpenGLToolkit.getPixelFormat(pixelFormat);
		for (int level = 0;; level++) {
			OpenGL.glTexImage2Df(target, level, internalFormat, width, height, 0, glFormat, 5126, pixels, 0);
			if (width == 1 && height == 1) {
				break;
			}
			int halfWidth = Math.max(1, width >> 1);
			int halfHeight = Math.max(1, height >> 1);
			float[] half = new float[halfWidth * halfHeight * channels];
			for (int y = 0; y < halfHeight; y++) {
				int row0 = Math.min(y * 2, height - 1) * width;
				int row1 = Math.min(y * 2 + 1, height - 1) * width;
				for (int x = 0; x < halfWidth; x++) {
					int x0 = Math.min(x * 2, width - 1);
					int x1 = Math.min(x * 2 + 1, width - 1);
					for (int channel = 0; channel < channels; channel++) {
						// A float average is exact to rounding, with no downward bias as in the
						// integer versions.
						half[(y * halfWidth + x) * channels + channel] = (pixels[(row0 + x0) * channels + channel] + pixels[(row0 + x1) * channels + channel]
								+ pixels[(row1 + x0) * channels + channel] + pixels[(row1 + x1) * channels + channel]) * 0.25F;
					}
				}
			}
			pixels = half;
			width = halfWidth;
			height = halfHeight;
		}
	}

	/** Binds the texture to the toolkit's active unit. */
	public void bind() {
		glContext.bindTexture(this);
	}

	/** Whether GL gave the texture a name. */
	public boolean isAllocated() {
		// GL never hands out 0 as a texture name, so 0 means no name was made.
		return textureId != 0;
	}

	/** Notes the framebuffer the texture is now attached to. */
	public void attach(RenderListener framebuffer) {
		attachedTo = framebuffer;
	}

	public void detach() {
		attachedTo = null;
	}

	/** The width of level 0 in texels, as GL reports it. */
	public int getWidth() {
		// Nothing is cached: each call binds the texture and queries GL.
		return getLevelSize(4096);
	}

	public int getHeight() {
		return getLevelSize(4097);
	}

	int getLevelSize(int parameter) {
		glContext.bindTexture(this);
		int[] size = new int[1];
		OpenGL.glGetTexLevelParameteriv(target, 0, parameter, size, 0);
		return size[0];
	}

	/** The texture coordinate of a distance in texels: texels on a rectangle texture, else a fraction of the width. */
	public float scaleX(float texels) {
		// On a 256-texel-wide 2D texture, 64 texels give 0.25.
		return target == 34037 ? texels : texels / getWidth();
	}

	public float scaleY(float texels) {
		return target == 34037 ? texels : texels / getHeight();
	}

	/** Whether coordinates past the edge may wrap: rectangle textures clamp. */
	public boolean isRepeatable() {
		return target != 34037;
	}

	/** Repeats (GL_REPEAT) or clamps (GL_CLAMP_TO_EDGE) coordinates along s and t. */
	void setWrap(boolean repeatS, boolean repeatT) {
		glContext.bindTexture(this);
		// A rectangle texture clamps even when repeating is asked for.
		OpenGL.glTexParameteri(target, 10242, repeatS && isRepeatable() ? 10497 : 33071);
		OpenGL.glTexParameteri(target, 10243, repeatT && isRepeatable() ? 10497 : 33071);
	}

	/** Reads the width by height texels at x, y of level 0 into out from offset, rows width apart. */
	public void readPixels(int x, int y, int width, int height, int[] out, int offset) {
		// All of level 0 is fetched, then the rectangle is copied out: reading 16x16 of a 256x256
		// texture still fetches 65536 texels.
		int levelWidth = getWidth();
		int[] texels = new int[levelWidth * getHeight()];
		glContext.bindTexture(this);
		OpenGL.glGetTexImagei(target, 0, 32993, glContext.intPixelFormat, texels, 0);
		for (int row = 0; row < height; row++) {
			// Row r of the rectangle starts at (y + r) × levelWidth + x in the level and at offset
			// + r × width in out.
			System.arraycopy(texels, (y + row) * levelWidth + x, out, offset + row * width, width);
		}
	}

	/** Writes width by height packed pixels, scan apart in pixels, at x, y of level 0. */
	public void writePixels(int x, int y, int width, int height, int[] pixels, int offset, int scan) {
		glContext.bindTexture(this);
		// Sets the row length to scan so the source rows can be wider than width. The reset to 0
		// makes later transfers read rows of exactly their own width again.
		OpenGL.glPixelStorei(3314, scan);
		OpenGL.glTexSubImage2Di(target, 0, x, y, width, height, 32993, glContext.intPixelFormat, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	void updateInts(int x, int y, int width, int height, int[] pixels, int offset, int scan) {
		writePixels(x, y, width, height, pixels, offset, scan);
	}

	/** Writes width by height pixels of the format, scan apart in pixels, at x, y of level 0. */
	void updateBytes(int x, int y, int width, int height, byte[] pixels, TextureFormat pixelFormat, int offset, int scan) {
		glContext.bindTexture(this);
		// Both settings are changed for this copy and restored afterwards in reverse order.
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, scan);
		OpenGL.glTexSubImage2Dub(target, 0, x, y, width, height, OpenGLToolkit.getPixelFormat(pixelFormat), 5121, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public void finalize() throws Throwable {
		// Giving byteSize back lowers the toolkit's textureMemory by exactly what the constructor
		// added.
		glContext.releaseTexture(textureId, byteSize);
		super.finalize();
	}
}
