/*
 * Exposes one face and mip level of a cube map as a framebuffer attachment. Every size getter
 * returns the cube's edge length, since each face is square. Every attach method makes the same
 * framebuffer-texture call with the stored face as its target. The state callbacks do nothing.
 */
import prinevio.OpenGL;

public class CubeFaceAttachment implements TextureAttachment {

	CubeMapTexture texture;
	int level;
	int face;

	@Override
	public int getSize() {
		return texture.size;
	}

	@Override
	public int getSizeAlt1() {
		return texture.size;
	}

	@Override
	public int getSizeAlt2() {
		return texture.size;
	}

	@Override
	public void attachToFramebuffer(int attachment) {
		// The face goes in as the texture target, so it has to be one of the six face values from
		// CubeMapTexture. The attachment lands on whichever framebuffer is bound at call time.
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, face, texture.textureId, level);
	}

	@Override
	public void onStateA() {}

	@Override
	public int getSizeAlt3() {
		return texture.size;
	}

	@Override
	public int getSizeAlt4() {
		return texture.size;
	}

	@Override
	public int getSizeAlt5() {
		return texture.size;
	}

	@Override
	public int getSizeAlt6() {
		return texture.size;
	}

	@Override
	public void attachToFramebufferAlt1(int attachment) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, face, texture.textureId, level);
	}

	CubeFaceAttachment(CubeMapTexture texture, int face, int level) {
		this.level = level;
		this.texture = texture;
		this.face = face;
	}

	@Override
	public void onStateB() {}

	@Override
	public void onStateC() {}

	@Override
	public void attachToFramebufferAlt2(int attachment) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, face, texture.textureId, level);
	}

	@Override
	public int getSizeAlt7() {
		return texture.size;
	}

	@Override
	public void attachToFramebufferAlt3(int attachment) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, face, texture.textureId, level);
	}
}
