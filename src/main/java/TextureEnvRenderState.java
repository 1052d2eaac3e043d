/*
 * Applies an animated texture with optional depth fog through two display lists recorded in the
 * constructor: list 0 turns the effect on and list 1 restores defaults. Each enabling override
 * points texture unit 1 at a fog ramp when toolkit.fogDepth is positive, replays list 0 and pushes
 * a quarter-scaled texture matrix. Each disabling override replays list 1, clears unit 1 and pops
 * that matrix, so calls must come in enable/disable pairs. Three per-draw overrides pick the
 * texture from textureLayer, animated by toolkit.clock when bit 0 of their first argument is set.
 */
import prinevio.OpenGL;

public class TextureEnvRenderState extends RenderState {
	DisplayListSet displayList;

	TextureLayer textureLayer;

	// display list 1 restores the default texture environment
	static final char CALL_DISABLE = 1;

	// display list 0 sets up the fog and animated texture environment
	static final char CALL_ENABLE = 0;

	/**
	 * Shared scratch plane for glTexGenfv; every writer fills all four entries before uploading,
	 * so no value carries over between calls.
	 */
	static float[] texGenParams = { 0.0F, 0.0F, 0.0F, 0.0F };

	/**
	 * Two-texel alpha ramp, 0 then 0xFF ((byte) -1), bound to unit 1 while fogDepth is positive.
	 */
	Texture1D wrapTexture;

	@Override
	void clearState() {
		// Unit 1 is only cleared when fogDepth is positive, matching the branch of the enabling
		// overrides that bound wrapTexture there.
		displayList.callDisplayList(CALL_DISABLE);
		if (toolkit.fogDepth > 0) {
			toolkit.setActiveTexture(1);
			toolkit.setTexture(null);
			toolkit.setFogParams(1.0F, 0.0F);
			toolkit.setActiveTexture(0);
		}
		toolkit.setTexEnvCombine(8448, 8448);
		// Pops the quarter-scale texture matrix pushed when the state was enabled, then switches
		// back to modelview mode.
		OpenGL.glMatrixMode(OpenGLToolkit.GL_TEXTURE);
		OpenGL.glPopMatrix();
		OpenGL.glMatrixMode(OpenGLToolkit.GL_MODELVIEW);
	}

	@Override
	void setDepthTest(boolean bool) {
		if (toolkit.fogDepth > 0) {
			// The branch is skipped when fogDepth is zero or less, which also keeps this division
			// away from zero. Example: fogDepth 100 and fogStart 200 give step -0.005 and plane
			// (0, 0, -0.005, -0.75), so the generated coordinate is 0.25 at eye z = -200 and 0.75
			// at z = -300.
			float step = -0.5F / toolkit.fogDepth;
			toolkit.setActiveTexture(1);
			// eye plane mapping depth onto the fog texture
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = step;
			texGenParams[3] = 0.25F + toolkit.fogStart * step;
			// Loading identity keeps the current matrix from transforming the plane as it is set;
			// the push and pop restore that matrix afterwards.
			OpenGL.glPushMatrix();
			OpenGL.glLoadIdentity();
			OpenGL.glTexGenfv(8192, 9474, texGenParams, 0);
			OpenGL.glPopMatrix();
			toolkit.setFogParams(0.5F,
					toolkit.fogDepth);
			toolkit
					.setTexture(wrapTexture);
			toolkit.setActiveTexture(0);
		}
		// This push is balanced only by the pop in clearState, resetTextures, flush or resetBlend;
		// the 0.25 scale acts on s and t and leaves the third coordinate as it is.
		displayList.callDisplayList(CALL_ENABLE);
		OpenGL.glMatrixMode(OpenGLToolkit.GL_TEXTURE);
		OpenGL.glPushMatrix();
		OpenGL.glScalef(0.25F, 0.25F, 1.0F);
		OpenGL.glMatrixMode(OpenGLToolkit.GL_MODELVIEW);
	}

	@Override
	void bindTextureUnit(Texture texture, int i) {
	}

	@Override
	boolean isCullingEnabled() {
		return true;
	}

	@Override
	void setBlend(boolean bool) {
		// setBlend, setAlphaTest and setColorWrite each set only this combine pair and ignore
		// their argument.
		toolkit.setTexEnvCombine(260, 8448);
	}

	/**
	 * Records both lists with the value textureLayer.use3dTexture has at this moment, so the flag
	 * must be set before this runs, and later changes to it do not reach the lists.
	 */
	void setupTextureEnv() {
		displayList = new DisplayListSet(toolkit, 2);
		displayList.beginDisplayList(0);
		toolkit.setActiveTexture(1);
		toolkit.setTexEnvCombine(7681, 260);
		toolkit.setTexEnvSource(0, 34168, 768);
		// Turns on generation for coordinate 8192 on unit 1, the same coordinate whose plane the
		// enabling overrides upload.
		OpenGL.glTexGeni(8192, 9472, 9216);
		OpenGL.glEnable(3168);
		toolkit.setActiveTexture(0);
		OpenGL.glTexEnvf(OpenGLToolkit.GL_TEXTURE_ENV, 34163, 2.0F);
		// In 3D mode coordinate 8195 gets the constant plane (0, 0, 0, 1) once here, while the
		// plane for 8194 is uploaded on each draw by the texture-choosing overrides.
		if (textureLayer.use3dTexture) {
			OpenGL.glTexGeni(8194, 9472, 9217);
			OpenGL.glTexGeni(8195, 9472, 9217);
			OpenGL.glTexGenfv(8195, 9473, new float[] { 0.0F, 0.0F, 0.0F,
					1.0F }, 0);
			OpenGL.glEnable(3170);
			OpenGL.glEnable(3171);
		}
		displayList.finishDisplayList();
		// List 1 reverses list 0 on the same units and disables the same capabilities.
		displayList.beginDisplayList(1);
		toolkit.setActiveTexture(1);
		toolkit.setTexEnvCombine(8448, 8448);
		toolkit.setTexEnvSource(0, 5890, 768);
		OpenGL.glDisable(3168);
		toolkit.setActiveTexture(0);
		OpenGL.glTexEnvf(OpenGLToolkit.GL_TEXTURE_ENV, 34163, 1.0F);
		if (textureLayer.use3dTexture) {
			OpenGL.glDisable(3170);
			OpenGL.glDisable(3171);
		}
		displayList.finishDisplayList();
	}

	@Override
	void setPolygonOffset(int i, int j) {
		// Example: clock 9000 gives 9000 % 4000 = 1000, so the 3D path uploads an offset of 0.25
		// and the frame path picks frameTextures[1000 * 16 / 4000] = frameTextures[4]. Multiplying
		// before the integer division keeps the frame from collapsing to 0, and indices run 0 to
		// 15, so frameTextures needs at least 16 entries.
		if ((i & 0x1) == 1) {
			// animation cycles every 4000 clock units
			if (textureLayer.use3dTexture) {
				toolkit
						.setTexture(textureLayer.texture3d);
				texGenParams[0] = 0.0F;
				texGenParams[1] = 0.0F;
				texGenParams[2] = 0.0F;
				texGenParams[3] = (toolkit.clock % 4000) / 4000.0F;
				OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
			} else {
				int frame = (toolkit.clock % 4000) * 16 / 4000;
				toolkit
						.setTexture(textureLayer.frameTextures[frame]);
			}
		} else if (textureLayer.use3dTexture) {
			// Unanimated draws pin the 3D texture to offset 0 or use frame 0, so no offset left by
			// an earlier animated draw carries over.
			toolkit.setTexture(textureLayer.texture3d);
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = 0.0F;
			texGenParams[3] = 0.0F;
			OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
		} else
			toolkit
					.setTexture(textureLayer.frameTextures[0]);
	}

	@Override
	void setViewport(int i, int j) {
		// Chooses the texture exactly as setPolygonOffset does, keyed on bit 0 of i.
		if ((i & 0x1) == 1) {
			if (textureLayer.use3dTexture) {
				toolkit
						.setTexture(textureLayer.texture3d);
				texGenParams[0] = 0.0F;
				texGenParams[1] = 0.0F;
				texGenParams[2] = 0.0F;
				texGenParams[3] = (toolkit.clock % 4000) / 4000.0F;
				OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
			} else {
				int frame = (toolkit.clock % 4000) * 16 / 4000;
				toolkit
						.setTexture(textureLayer.frameTextures[frame]);
			}
		} else if (textureLayer.use3dTexture) {
			toolkit.setTexture(textureLayer.texture3d);
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = 0.0F;
			texGenParams[3] = 0.0F;
			OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
		} else
			toolkit
					.setTexture(textureLayer.frameTextures[0]);
	}

	@Override
	void setAlphaTest(boolean bool) {
		toolkit.setTexEnvCombine(260, 8448);
	}

	@Override
	void resetTextures() {
		// Disables the state the same way as clearState and pops the texture matrix an enabling
		// override pushed.
		displayList.callDisplayList(CALL_DISABLE);
		if (toolkit.fogDepth > 0) {
			toolkit.setActiveTexture(1);
			toolkit.setTexture(null);
			toolkit.setFogParams(1.0F, 0.0F);
			toolkit.setActiveTexture(0);
		}
		toolkit.setTexEnvCombine(8448, 8448);
		OpenGL.glMatrixMode(OpenGLToolkit.GL_TEXTURE);
		OpenGL.glPopMatrix();
		OpenGL.glMatrixMode(OpenGLToolkit.GL_MODELVIEW);
	}

	@Override
	void setDepthWrite(boolean bool) {
		// Same fog setup, list call and texture matrix push as setDepthTest.
		if (toolkit.fogDepth > 0) {
			float step = -0.5F / toolkit.fogDepth;
			toolkit.setActiveTexture(1);
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = step;
			texGenParams[3] = (0.25F + toolkit.fogStart
					* step);
			OpenGL.glPushMatrix();
			OpenGL.glLoadIdentity();
			OpenGL.glTexGenfv(8192, 9474, texGenParams, 0);
			OpenGL.glPopMatrix();
			toolkit.setFogParams(0.5F,
					toolkit.fogDepth);
			toolkit
					.setTexture(wrapTexture);
			toolkit.setActiveTexture(0);
		}
		displayList.callDisplayList(CALL_ENABLE);
		OpenGL.glMatrixMode(OpenGLToolkit.GL_TEXTURE);
		OpenGL.glPushMatrix();
		OpenGL.glScalef(0.25F, 0.25F, 1.0F);
		OpenGL.glMatrixMode(OpenGLToolkit.GL_MODELVIEW);
	}

	@Override
	void setDithering(boolean bool) {
		// Enables the state the same way as setDepthTest.
		if (toolkit.fogDepth > 0) {
			float step = -0.5F / toolkit.fogDepth;
			toolkit.setActiveTexture(1);
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = step;
			texGenParams[3] = (0.25F + toolkit.fogStart
					* step);
			OpenGL.glPushMatrix();
			OpenGL.glLoadIdentity();
			OpenGL.glTexGenfv(8192, 9474, texGenParams, 0);
			OpenGL.glPopMatrix();
			toolkit.setFogParams(0.5F,
					toolkit.fogDepth);
			toolkit
					.setTexture(wrapTexture);
			toolkit.setActiveTexture(0);
		}
		displayList.callDisplayList(CALL_ENABLE);
		OpenGL.glMatrixMode(OpenGLToolkit.GL_TEXTURE);
		OpenGL.glPushMatrix();
		OpenGL.glScalef(0.25F, 0.25F, 1.0F);
		OpenGL.glMatrixMode(OpenGLToolkit.GL_MODELVIEW);
	}

	@Override
	boolean isDepthEnabled() {
		return true;
	}

	void setupTextureEnvAlt() {
		// Builds a new DisplayListSet holding the same two lists as setupTextureEnv and replaces
		// the one held.
		displayList = new DisplayListSet(toolkit, 2);
		displayList.beginDisplayList(0);
		toolkit.setActiveTexture(1);
		toolkit.setTexEnvCombine(7681, 260);
		toolkit.setTexEnvSource(0, 34168, 768);
		OpenGL.glTexGeni(8192, 9472, 9216);
		OpenGL.glEnable(3168);
		toolkit.setActiveTexture(0);
		OpenGL.glTexEnvf(OpenGLToolkit.GL_TEXTURE_ENV, 34163, 2.0F);
		if (textureLayer.use3dTexture) {
			OpenGL.glTexGeni(8194, 9472, 9217);
			OpenGL.glTexGeni(8195, 9472, 9217);
			OpenGL.glTexGenfv(8195, 9473, new float[] { 0.0F, 0.0F, 0.0F,
					1.0F }, 0);
			OpenGL.glEnable(3170);
			OpenGL.glEnable(3171);
		}
		displayList.finishDisplayList();
		displayList.beginDisplayList(1);
		toolkit.setActiveTexture(1);
		toolkit.setTexEnvCombine(8448, 8448);
		toolkit.setTexEnvSource(0, 5890, 768);
		OpenGL.glDisable(3168);
		toolkit.setActiveTexture(0);
		OpenGL.glTexEnvf(OpenGLToolkit.GL_TEXTURE_ENV, 34163, 1.0F);
		if (textureLayer.use3dTexture) {
			OpenGL.glDisable(3170);
			OpenGL.glDisable(3171);
		}
		displayList.finishDisplayList();
	}

	void setupTextureEnvExtra() {
		// Same recording as setupTextureEnv, into a new DisplayListSet that replaces the held one.
		displayList = new DisplayListSet(toolkit, 2);
		displayList.beginDisplayList(0);
		toolkit.setActiveTexture(1);
		toolkit.setTexEnvCombine(7681, 260);
		toolkit.setTexEnvSource(0, 34168, 768);
		OpenGL.glTexGeni(8192, 9472, 9216);
		OpenGL.glEnable(3168);
		toolkit.setActiveTexture(0);
		OpenGL.glTexEnvf(OpenGLToolkit.GL_TEXTURE_ENV, 34163, 2.0F);
		if (textureLayer.use3dTexture) {
			OpenGL.glTexGeni(8194, 9472, 9217);
			OpenGL.glTexGeni(8195, 9472, 9217);
			OpenGL.glTexGenfv(8195, 9473, new float[] { 0.0F, 0.0F, 0.0F,
					1.0F }, 0);
			OpenGL.glEnable(3170);
			OpenGL.glEnable(3171);
		}
		displayList.finishDisplayList();
		displayList.beginDisplayList(1);
		toolkit.setActiveTexture(1);
		toolkit.setTexEnvCombine(8448, 8448);
		toolkit.setTexEnvSource(0, 5890, 768);
		OpenGL.glDisable(3168);
		toolkit.setActiveTexture(0);
		OpenGL.glTexEnvf(OpenGLToolkit.GL_TEXTURE_ENV, 34163, 1.0F);
		if (textureLayer.use3dTexture) {
			OpenGL.glDisable(3170);
			OpenGL.glDisable(3171);
		}
		displayList.finishDisplayList();
	}

	@Override
	void flush() {
		// Same teardown as clearState, including the texture matrix pop.
		displayList.callDisplayList(CALL_DISABLE);
		if (toolkit.fogDepth > 0) {
			toolkit.setActiveTexture(1);
			toolkit.setTexture(null);
			toolkit.setFogParams(1.0F, 0.0F);
			toolkit.setActiveTexture(0);
		}
		toolkit.setTexEnvCombine(8448, 8448);
		OpenGL.glMatrixMode(OpenGLToolkit.GL_TEXTURE);
		OpenGL.glPopMatrix();
		OpenGL.glMatrixMode(OpenGLToolkit.GL_MODELVIEW);
	}

	@Override
	void resetBlend() {
		// Same teardown as clearState, including the texture matrix pop.
		displayList.callDisplayList(CALL_DISABLE);
		if (toolkit.fogDepth > 0) {
			toolkit.setActiveTexture(1);
			toolkit.setTexture(null);
			toolkit.setFogParams(1.0F, 0.0F);
			toolkit.setActiveTexture(0);
		}
		toolkit.setTexEnvCombine(8448, 8448);
		OpenGL.glMatrixMode(OpenGLToolkit.GL_TEXTURE);
		OpenGL.glPopMatrix();
		OpenGL.glMatrixMode(OpenGLToolkit.GL_MODELVIEW);
	}

	@Override
	void bindTexture(Texture texture, int i) {
	}

	@Override
	void setCulling(boolean bool) {
		// Enables the state the same way as setDepthTest.
		if (toolkit.fogDepth > 0) {
			float step = -0.5F / toolkit.fogDepth;
			toolkit.setActiveTexture(1);
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = step;
			texGenParams[3] = (0.25F + toolkit.fogStart
					* step);
			OpenGL.glPushMatrix();
			OpenGL.glLoadIdentity();
			OpenGL.glTexGenfv(8192, 9474, texGenParams, 0);
			OpenGL.glPopMatrix();
			toolkit.setFogParams(0.5F,
					toolkit.fogDepth);
			toolkit
					.setTexture(wrapTexture);
			toolkit.setActiveTexture(0);
		}
		displayList.callDisplayList(CALL_ENABLE);
		OpenGL.glMatrixMode(OpenGLToolkit.GL_TEXTURE);
		OpenGL.glPushMatrix();
		OpenGL.glScalef(0.25F, 0.25F, 1.0F);
		OpenGL.glMatrixMode(OpenGLToolkit.GL_MODELVIEW);
	}

	@Override
	boolean isBlendEnabled() {
		return true;
	}

	@Override
	void attachTextureUnit(Texture texture, int mode) {
		// As the other render states do: bind the texture and set how it combines.
		toolkit.bindTexture(texture);
		toolkit.setTextureMode(mode);
	}

	@Override
	void setColorWrite(boolean bool) {
		toolkit.setTexEnvCombine(260, 8448);
	}

	@Override
	void setScissor(int i, int j) {
		// Same texture choice as setPolygonOffset, keyed on bit 0 of i.
		if ((i & 0x1) == 1) {
			if (textureLayer.use3dTexture) {
				toolkit
						.setTexture(textureLayer.texture3d);
				texGenParams[0] = 0.0F;
				texGenParams[1] = 0.0F;
				texGenParams[2] = 0.0F;
				texGenParams[3] = (toolkit.clock % 4000) / 4000.0F;
				OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
			} else {
				int frame = (toolkit.clock % 4000) * 16 / 4000;
				toolkit
						.setTexture(textureLayer.frameTextures[frame]);
			}
		} else if (textureLayer.use3dTexture) {
			toolkit.setTexture(textureLayer.texture3d);
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = 0.0F;
			texGenParams[3] = 0.0F;
			OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
		} else
			toolkit
					.setTexture(textureLayer.frameTextures[0]);
	}

	@Override
	void attachTexture(Texture texture, int i) {
	}

	void setupTextureEnvLast() {
		// Rebuilds both lists exactly as setupTextureEnv does, replacing displayList.
		displayList = new DisplayListSet(toolkit, 2);
		displayList.beginDisplayList(0);
		toolkit.setActiveTexture(1);
		toolkit.setTexEnvCombine(7681, 260);
		toolkit.setTexEnvSource(0, 34168, 768);
		OpenGL.glTexGeni(8192, 9472, 9216);
		OpenGL.glEnable(3168);
		toolkit.setActiveTexture(0);
		OpenGL.glTexEnvf(OpenGLToolkit.GL_TEXTURE_ENV, 34163, 2.0F);
		if (textureLayer.use3dTexture) {
			OpenGL.glTexGeni(8194, 9472, 9217);
			OpenGL.glTexGeni(8195, 9472, 9217);
			OpenGL.glTexGenfv(8195, 9473, new float[] { 0.0F, 0.0F, 0.0F,
					1.0F }, 0);
			OpenGL.glEnable(3170);
			OpenGL.glEnable(3171);
		}
		displayList.finishDisplayList();
		displayList.beginDisplayList(1);
		toolkit.setActiveTexture(1);
		toolkit.setTexEnvCombine(8448, 8448);
		toolkit.setTexEnvSource(0, 5890, 768);
		OpenGL.glDisable(3168);
		toolkit.setActiveTexture(0);
		OpenGL.glTexEnvf(OpenGLToolkit.GL_TEXTURE_ENV, 34163, 1.0F);
		if (textureLayer.use3dTexture) {
			OpenGL.glDisable(3170);
			OpenGL.glDisable(3171);
		}
		displayList.finishDisplayList();
	}

	TextureEnvRenderState(OpenGLToolkit toolkit,
			TextureLayer textureLayer) {
		// textureLayer must be assigned before setupTextureEnv, which reads use3dTexture while
		// recording the lists.
		super(toolkit);
		this.textureLayer = textureLayer;
		setupTextureEnv();
		// wrapTexture is created after the lists, since only the enabling overrides use it, and
		// only when fogDepth is positive.
		wrapTexture = new Texture1D(this.toolkit,
				TextureFormat.ALPHA, ScriptOpHandler.DEFAULT, 2,
				new byte[] { (byte) 0, (byte) -1 },
				TextureFormat.ALPHA);
		wrapTexture.setWrapS(false);
	}
}
