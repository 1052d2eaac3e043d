/*
 * Wraps a one-dimensional texture of a given length that is filled from bytes at creation and can
 * switch its horizontal wrap mode.
 */
import prinevio.OpenGL;

public class Texture1D extends Texture {

	int length;

	Texture1D(OpenGLToolkit context, TextureFormat format, ScriptOpHandler opHandler, int length, byte[] data, TextureFormat dataFormat) {
		super(context, 3552, format, opHandler, length, false);
		this.length = length;
		glContext.bindTexture(this);
		// Byte-aligned rows for the upload, then the default alignment is restored.
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glTexImage1Dub(target, 0, OpenGLToolkit.getInternalFormat(format, opHandler), this.length, 0, OpenGLToolkit.getPixelFormat(dataFormat), 5121,
				data, 0);
		OpenGL.glPixelStorei(3317, 4);
		setMipmapEnabled(true);
	}

	void setWrapS(boolean repeat) {
		glContext.bindTexture(this);
		// The texture is bound first because the parameter applies to the currently bound texture.
		// repeat selects the first value and false selects the second.
		OpenGL.glTexParameteri(target, 10242, repeat ? 10497 : 33071);
	}

	void setWrapSAlt(boolean repeat) {
		glContext.bindTexture(this);
		OpenGL.glTexParameteri(target, 10242, repeat ? 10497 : 33071);
	}
}
