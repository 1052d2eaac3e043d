/*
 * Creates a three-dimensional texture, either filled from bytes or with empty storage. It can also
 * copy rectangles from the current read buffer into one of its slices.
 */
import prinevio.OpenGL;

public class Texture3D extends Texture {

	int width;
	int height;
	int depth;

	Texture3D(OpenGLToolkit context, TextureFormat format, ScriptOpHandler opHandler, int width, int height, int depth, byte[] data, TextureFormat dataFormat) {
		// Passes the level-0 texel count, e.g. 16 × 16 × 8 = 2048.
		super(context, 32879, format, opHandler, width * height * depth, false);
		this.width = width;
		this.height = height;
		this.depth = depth;
		glContext.bindTexture(this);
		// Rows are read byte-aligned during the upload and the default alignment is restored
		// afterwards, as in Texture1D.
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glTexImage3Dub(target, 0, OpenGLToolkit.getInternalFormat(format, opHandler), this.width, this.height, this.depth, 0,
				OpenGLToolkit.getPixelFormat(dataFormat), 5121, data, 0);
		OpenGL.glPixelStorei(3317, 4);
		setMipmapEnabled(true);
	}

	Texture3D(OpenGLToolkit context, TextureFormat format, ScriptOpHandler opHandler, int width, int height, int depth) {
		super(context, 32879, format, opHandler, width * height * depth, false);
		this.width = width;
		this.height = height;
		this.depth = depth;
		glContext.bindTexture(this);
		// With null data only storage is allocated, and the pixel format comes from format itself.
		OpenGL.glTexImage3Dub(target, 0, OpenGLToolkit.getInternalFormat(format, opHandler), this.width, this.height, this.depth, 0,
				OpenGLToolkit.getPixelFormat(format), 5121, null, 0);
		setMipmapEnabled(true);
	}

	void copySubImage3D(int xOffset, int yOffset, int zOffset, int width, int height, int x, int y) {
		glContext.bindTexture(this);
		// Copies a width × height block whose lower-left corner is (x, y) in the read buffer into
		// level 0 at (xOffset, yOffset) of slice zOffset. The GL argument order differs from this
		// method's own order, and glFlush then submits the command.
		OpenGL.glCopyTexSubImage3D(target, 0, xOffset, yOffset, zOffset, x, y, width, height);
		OpenGL.glFlush();
	}

	void copySubImage3DAlt(int xOffset, int yOffset, int zOffset, int width, int height, int x, int y) {
		glContext.bindTexture(this);
		OpenGL.glCopyTexSubImage3D(target, 0, xOffset, yOffset, zOffset, x, y, width, height);
		OpenGL.glFlush();
	}
}
