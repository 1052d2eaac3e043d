/*
 * Creates a square cube map texture and fills its six faces in one of three ways: empty, from
 * per-face byte arrays, or from per-face packed int arrays. Each constructor binds the texture,
 * loops over the six consecutive face targets, and then enables mipmapping. getFaceAttachment
 * wraps one face and level so it can be rendered into.
 */
import prinevio.OpenGL;

public class CubeMapTexture extends Texture {

	static final int cubeFacePositiveY = 34071;
	static final int cubeFacePositiveX = 34069;
	int size;
	static final int cubeFaceNegativeY = 34072;
	static final int cubeFacePositiveZ = 34073;
	static final int cubeFaceNegativeZ = 34074;
	static final int cubeFaceNegativeX = 34070;

	CubeMapTexture(OpenGLToolkit context, TextureFormat format, ScriptOpHandler opHandler, int size) {
		// The size passed up is the level-0 texel count over all six faces, for example 32 × 32 ×
		// 6 = 6144.
		super(context, 34067, format, opHandler, size * size * 6, false);
		this.size = size;
		glContext.bindTexture(this);
		// 34069 + i steps through the face constants above in the order +X, -X, +Y, -Y, +Z, -Z.
		// With null data each face only gets storage.
		for (int i = 0; i < 6; i++) {
			OpenGL.glTexImage2Dub(34069 + i, 0, OpenGLToolkit.getInternalFormat(format, opHandler), size, size, 0, OpenGLToolkit.getPixelFormat(format),
					5121, null, 0);
		}
		setMipmapEnabled(true);
	}

	CubeMapTexture(OpenGLToolkit context, TextureFormat format, ScriptOpHandler opHandler, int size, boolean mipmaps, byte[][] data, TextureFormat dataFormat) {
		super(context, 34067, format, opHandler, size * size * 6, mipmaps);
		this.size = size;
		glContext.bindTexture(this);
		for (int i = 0; i < 6; i++) {
			// data needs at least six arrays, one per face in the same order, laid out in
			// dataFormat rather than the storage format.
			OpenGL.glTexImage2Dub(34069 + i, 0, OpenGLToolkit.getInternalFormat(format, opHandler), size, size, 0, OpenGLToolkit.getPixelFormat(dataFormat), 5121,
					data[i], 0);
		}
		setMipmapEnabled(true);
	}

	/**
	 * Each call builds a new attachment object, and the Alt1 and Alt2 variants do the same.
	 */
	TextureAttachment getFaceAttachment(int face, int level) {
		return new CubeFaceAttachment(this, face, level);
	}

	TextureAttachment getFaceAttachmentAlt1(int face, int level) {
		return new CubeFaceAttachment(this, face, level);
	}

	TextureAttachment getFaceAttachmentAlt2(int face, int level) {
		return new CubeFaceAttachment(this, face, level);
	}

	CubeMapTexture(OpenGLToolkit context, TextureFormat format, ScriptOpHandler opHandler, int size, boolean mipmaps, int[][] data) {
		super(context, 34067, format, opHandler, size * size * 6, mipmaps);
		this.size = size;
		glContext.bindTexture(this);
		// With mipmaps, each face goes through the inherited uploadInts; otherwise only level 0 is
		// uploaded directly.
		if (mipmaps) {
			for (int i = 0; i < 6; i++) {
				uploadInts(34069 + i, OpenGLToolkit.getInternalFormat(format, opHandler), size, size, 32993, glContext.bgraPixelType, data[i]);
			}
		} else {
			for (int i = 0; i < 6; i++) {
				OpenGL.glTexImage2Di(34069 + i, 0, OpenGLToolkit.getInternalFormat(format, opHandler), size, size, 0, 32993, glContext.bgraPixelType, data[i],
						0);
			}
		}
		setMipmapEnabled(true);
	}
}
