/**
 * Applies a bloom post-process in four passes over a fullscreen triangle, using the "FilterBloom"
 * shader. Pass 0 bright-passes, and passes 1 and 2 blur along x and then y; all three draw into a
 * 256x256 region. Pass 3 composites the original scene with the blurred result at full surface
 * size. canProceed or isDone must first fill in the shader, uniform and technique fields and set
 * ready, which isActive reports. The static tuning values are shared by every instance and sent to
 * the shader on each pass.
 */
public class BloomLayer extends SceneTask
{
	ShaderProgram shader;
	public static float bloomParam0;
	public static float bloomParam1;
	static final int TEXTURE_SIZE = 256;
	AbstractRenderer brightpassTechnique;
	UniformTarget sceneTexture;
	AbstractRenderer blurTechnique;
	UniformTarget bloomTexture;
	AbstractRenderer compositeTechnique;
	AbstractRenderer fullscreenTechnique;
	AbstractRenderer defaultTechnique;
	UniformTarget sampleSizeUniform;
	public static float bloomParam2 = 0.25f;
	UniformTarget paramsUniform;
	public static float bloomSampleScale;
	UniformTarget pixelOffsetUniform;
	UniformTarget posTexCoordsUniform;
	/**
	 * Set true only when canProceed or isDone has found the shader, all six uniforms and the five
	 * checked techniques; the render methods depend on those fields being filled.
	 */
	boolean ready;

	@Override
	int getType() {
		return 1;
	}

	@Override
	void renderLayerAlt(int pass, RenderSurface surface, TextureHandle input, Renderbuffer buffer, TextureHandle original) {
		float pixelOffset = renderer.getPixelOffset();
		float width = surface.getWidth();
		float height = surface.getHeight();
		TextureHandle sceneInput = input;
		// fullscreen triangle, x/y/u/v per vertex
		float[] vertices = {-1.0F, 1.0F, 0.0F, 0.0F, -1.0F, -3.0F, 0.0F, 2.0F, 3.0F, 1.0F, 2.0F, 0.0F};
		int targetWidth = (int) width;
		int targetHeight = (int) height;
		int texWidth = targetWidth;
		int texHeight = targetHeight;
		// Bright-pass: the target shrinks to 256x256, but texWidth and texHeight stay at surface
		// size, so texture coordinates span the whole input.
		if (pass == 0) {
			targetWidth = (int) 256.0F;
			targetHeight = (int) 256.0F;
			shader.setTechnique(brightpassTechnique);
			shader.apply();
		} else if (pass == 1) {
			targetWidth = (int) 256.0F;
			targetHeight = (int) 256.0F;
			texWidth = targetWidth;
			texHeight = targetHeight;
			shader.setTechnique(blurTechnique);
			shader.apply();
			shader.setUniform2f(sampleSizeUniform, (bloomSampleScale / width), 0.0F, -802185200);
		} else if (pass == 2) {
			targetWidth = (int) 256.0F;
			targetHeight = (int) 256.0F;
			texWidth = targetWidth;
			texHeight = targetHeight;
			shader.setTechnique(blurTechnique);
			shader.apply();
			shader.setUniform2f(sampleSizeUniform, 0.0F, (bloomSampleScale / height), -802185200);
		} else if (pass == 3) {
			shader.setTechnique(compositeTechnique);
			sceneInput = original;
			shader.setTexture(bloomTexture, 1, input, -1990673236);
			shader.apply();
		}
		// Example on a 1024x768 surface in pass 1: scaleX = 0.25 and scaleY = 256/768 ≈ 0.333. In
		// pass 3 all four ratios are 1, so the triangle is unchanged.
		float scaleX = targetWidth / width;
		float scaleY = targetHeight / height;
		float texScaleX = texWidth / width;
		float texScaleY = texHeight / height;
		// Index 8 is the third vertex's x and index 5 the second vertex's y, scaled about the left
		// edge -1 and top edge +1. In the example x goes from 3 to (3+1)*0.25-1 = 0 and y from -3
		// to about -0.333.
		vertices[8] = (vertices[8] + 1.0F) * scaleX - 1.0F;
		vertices[5] = (vertices[5] - 1.0F) * scaleY + 1.0F;
		// Index 10 is the third vertex's u and index 7 the second vertex's v; in the example they
		// become 0.5 and about 0.667.
		vertices[10] *= texScaleX;
		vertices[7] *= texScaleY;
		shader.setUniformArray(posTexCoordsUniform, vertices, -1919860911);
		shader.setTexture(sceneTexture, 0, sceneInput, -2006664034);
		// Packed order is param0, param2, param1, then 0.
		shader.setUniform4f(paramsUniform, bloomParam0, bloomParam2, bloomParam1, 0.0F, -833940287);
		// Pixel offset and region size are sent as fractions of the surface, e.g. 256/1024 = 0.25.
		shader.setUniform4f(pixelOffsetUniform, pixelOffset / width, pixelOffset / height, (float) 256 / width, (float) 256 / height, -1052178823);
		renderer.setViewport(0, 0, targetWidth, targetHeight);
		renderer.r(0, 0, targetWidth, targetHeight);
	}

	@Override
	boolean canProceed() {
		if (isBloomSupported()) {
			shader = renderer.getShader("FilterBloom");
			if (shader == null)
				return false;
			try {
				sceneTexture = shader.getUniform("sceneTex", 1667198806);
				bloomTexture = shader.getUniform("bloomTex1", 1352348782);
				paramsUniform = shader.getUniform("params", 1490076197);
				sampleSizeUniform = shader.getUniform("sampleSize", 983798560);
				pixelOffsetUniform = shader.getUniform("pixelOffsetAndBloomScale", 1461587005);
				posTexCoordsUniform = shader.getUniform("PosAndTexCoords", 848768310);
				shader.getTechnique("test", (byte) 20);
				fullscreenTechnique = shader.getTechnique("techFullscreenTri", (byte) 78);
				brightpassTechnique = shader.getTechnique("brightpass", (byte) 48);
				blurTechnique = shader.getTechnique("blur", (byte) 31);
				compositeTechnique = shader.getTechnique("composite", (byte) 71);
				defaultTechnique = shader.getTechnique("techDefault", (byte) 17);
			} catch (ShaderCompileException e) {
				return false;
			} catch (ShaderBindException e) {
				return false;
			}
			if (!fullscreenTechnique.isReady())
				return false;
			if (!brightpassTechnique.isReady())
				return false;
			if (!blurTechnique.isReady())
				return false;
			if (!compositeTechnique.isReady())
				return false;
			if (!defaultTechnique.isReady())
				return false;
			ready = true;
			return true;
		}
		return false;
	}

	@Override
	void scrollTo(int x, int y) {
	}

	@Override
	void flush() {
	}

	@Override
	int getWeight() {
		return 4;
	}

	@Override
	void renderLayer(int pass, RenderSurface surface, TextureHandle input, Renderbuffer buffer, TextureHandle original) {
		float pixelOffset = renderer.getPixelOffset();
		float width = surface.getWidth();
		float height = surface.getHeight();
		TextureHandle sceneInput = input;
		// fullscreen triangle, x/y/u/v per vertex
		float[] vertices = {-1.0F, 1.0F, 0.0F, 0.0F, -1.0F, -3.0F, 0.0F, 2.0F, 3.0F, 1.0F, 2.0F, 0.0F};
		int targetWidth = (int) width;
		int targetHeight = (int) height;
		int texWidth = targetWidth;
		int texHeight = targetHeight;
		if (pass == 0) {
			targetWidth = (int) 256.0F;
			targetHeight = (int) 256.0F;
			shader.setTechnique(brightpassTechnique);
			shader.apply();
		} else if (pass == 1) {
			targetWidth = (int) 256.0F;
			targetHeight = (int) 256.0F;
			texWidth = targetWidth;
			texHeight = targetHeight;
			shader.setTechnique(blurTechnique);
			shader.apply();
			shader.setUniform2f(sampleSizeUniform, (bloomSampleScale / width), 0.0F, -802185200);
		} else if (pass == 2) {
			targetWidth = (int) 256.0F;
			targetHeight = (int) 256.0F;
			texWidth = targetWidth;
			texHeight = targetHeight;
			shader.setTechnique(blurTechnique);
			shader.apply();
			shader.setUniform2f(sampleSizeUniform, 0.0F, (bloomSampleScale / height), -802185200);
		} else if (pass == 3) {
			shader.setTechnique(compositeTechnique);
			sceneInput = original;
			shader.setTexture(bloomTexture, 1, input, -2086579970);
			shader.apply();
		}
		float scaleX = targetWidth / width;
		float scaleY = targetHeight / height;
		float texScaleX = texWidth / width;
		float texScaleY = texHeight / height;
		vertices[8] = (vertices[8] + 1.0F) * scaleX - 1.0F;
		vertices[5] = (vertices[5] - 1.0F) * scaleY + 1.0F;
		vertices[10] *= texScaleX;
		vertices[7] *= texScaleY;
		shader.setUniformArray(posTexCoordsUniform, vertices, 1103820415);
		shader.setTexture(sceneTexture, 0, sceneInput, -2012318416);
		shader.setUniform4f(paramsUniform, bloomParam0, bloomParam2, bloomParam1, 0.0F, -1182058157);
		shader.setUniform4f(pixelOffsetUniform, pixelOffset / width, pixelOffset / height, (float) 256 / width, (float) 256 / height, -2010286986);
		renderer.setViewport(0, 0, targetWidth, targetHeight);
		renderer.r(0, 0, targetWidth, targetHeight);
	}

	@Override
	void begin() {
	}

	@Override
	int getPriority() {
		return 1;
	}

	@Override
	boolean isActive() {
		return ready;
	}

	@Override
	boolean isDone() {
		if (isBloomSupported()) {
			shader = renderer.getShader("FilterBloom");
			if (shader == null)
				return false;
			try {
				sceneTexture = shader.getUniform("sceneTex", 1450413468);
				bloomTexture = shader.getUniform("bloomTex1", 1722819866);
				paramsUniform = shader.getUniform("params", 1290036760);
				sampleSizeUniform = shader.getUniform("sampleSize", 1459855514);
				pixelOffsetUniform = shader.getUniform("pixelOffsetAndBloomScale", 615502764);
				posTexCoordsUniform = shader.getUniform("PosAndTexCoords", 1726302829);
				shader.getTechnique("test", (byte) 6);
				fullscreenTechnique = shader.getTechnique("techFullscreenTri", (byte) 34);
				brightpassTechnique = shader.getTechnique("brightpass", (byte) 98);
				blurTechnique = shader.getTechnique("blur", (byte) 54);
				compositeTechnique = shader.getTechnique("composite", (byte) 4);
				defaultTechnique = shader.getTechnique("techDefault", (byte) 92);
			} catch (ShaderCompileException e) {
				return false;
			} catch (ShaderBindException e) {
				return false;
			}
			if (!fullscreenTechnique.isValid())
				return false;
			if (!brightpassTechnique.isValid())
				return false;
			if (!blurTechnique.isValid())
				return false;
			if (!compositeTechnique.isValid())
				return false;
			if (!defaultTechnique.isValid())
				return false;
			ready = true;
			return true;
		}
		return false;
	}

	@Override
	void setLayer(int layer) {
		shader.disable();
	}

	@Override
	void end() {
	}

	@Override
	void reset() {
	}

	@Override
	void resize(int width, int height) {
	}

	@Override
	void moveTo(int x, int y) {
	}

	@Override
	void setAlpha(int alpha) {
		shader.disable();
	}

	@Override
	int getStep() {
		return 4;
	}

	@Override
	int getMinLevel() {
		return 1;
	}

	/**
	 * isBloomAvailable and isBloomUsable apply this identical test.
	 */
	boolean isBloomSupported() {
		if (renderer.supportsShaders && renderer.supportsRenderTargets())
			return true;
		return false;
	}

	public BloomLayer(ShaderToolkit toolkit) {
		super(toolkit);
	}

	boolean isBloomAvailable() {
		if (renderer.supportsShaders && renderer.supportsRenderTargets())
			return true;
		return false;
	}

	boolean isBloomUsable() {
		if (renderer.supportsShaders && renderer.supportsRenderTargets())
			return true;
		return false;
	}

	static {
		// Both params and the sample scale start at 1.0, while bloomParam2 starts at 0.25.
		bloomParam1 = 1.0F;
		bloomParam0 = 1.0F;
		bloomSampleScale = 1.0F;
	}
}
