import prinevio.OpenGL;

public class Texture1D extends Texture {

	int length;

	Texture1D(OpenGLToolkit context, TextureFormat format, ScriptOpHandler opHandler, int length, byte[] data, TextureFormat dataFormat) {
		super(context, 3552, format, opHandler, length, false);
		this.length = length;
		toolkit.bindTexture(this);
		// Byte-aligned rows for the upload, then the default alignment is restored.
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glTexImage1Dub(textureTarget, 0, OpenGLToolkit.getInternalFormat(textureFormat, textureOpHandler), this.length, 0, OpenGLToolkit.getPixelFormat(dataFormat), 5121,
				data, 0);
		OpenGL.glPixelStorei(3317, 4);
		setMipmapEnabled(true);
	}

	/**
	 * Binds first because glTexParameteri acts on the bound texture; true selects GL_REPEAT, false
	 * GL_CLAMP_TO_EDGE.
	 */
	void setWrapS(boolean repeat) {
		toolkit.bindTexture(this);
		OpenGL.glTexParameteri(textureTarget, 10242, repeat ? 10497 : 33071);
	}

	void setWrapSAlt(boolean repeat) {
		toolkit.bindTexture(this);
		OpenGL.glTexParameteri(textureTarget, 10242, repeat ? 10497 : 33071);
	}
}
