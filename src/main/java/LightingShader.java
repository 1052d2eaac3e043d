/**
 * A shader lit by the scene's sun: loads its program from the toolkit by name and gives it the
 * sun's direction and colour. Subclasses look their uniforms up in the hooks below.
 */
public abstract class LightingShader {
	ShaderToolkit gameView;
	/**
	 * Null until loadShader runs, and setLightingUniforms and applyTextureMatrix use it without a
	 * check, so loadShader must come first.
	 */
	ShaderProgram renderContext;
	/**
	 * The setters below skip any of these three uniforms that is null.
	 */
	UniformTarget sunDirectionUniform;
	UniformTarget sunColourUniform;
	UniformTarget textureMatrixUniform;

	LightingShader(ShaderToolkit view) {
		this.gameView = view;
	}

	/** Loads the named shader, then lets the subclass find its uniforms and technique. */
	void loadShader(String name) throws ShaderException {
		renderContext = gameView.getShader(name);
		sunDirectionUniform = renderContext.getUniform("SunDirection", 0);
		sunColourUniform = renderContext.getUniform("SunColour", 0);
		textureMatrixUniform = renderContext.getUniform("TexCoordMatrix", 0);
		// Runs only after all three lookups, so the subclass sees them set; false becomes a
		// ShaderLoadException naming the shader.
		if (!checkSupport()) {
			throw new ShaderLoadException(name);
		}
	}

	/** Looks the uniforms up and picks the technique; false while a resource is not loaded. */
	abstract boolean checkSupport() throws ShaderException;

	abstract boolean initShaderState() throws ShaderException;

	abstract boolean initShaderStateAlt() throws ShaderException;

	abstract boolean loadResources() throws ShaderException;

	/** The sun's direction, and its colour scaled by its intensity, where the program has them. */
	void setLightingUniforms(boolean dynamicLights) {
		float[] direction = gameView.sunDirection;
		if (sunDirectionUniform != null) {
			// Sent negated on every axis, with w 0 as for a direction rather than a point.
			renderContext.setUniform4f(sunDirectionUniform, -direction[0], -direction[1], -direction[2], 0.0F, 0);
		}
		if (sunColourUniform != null) {
			// Example: intensity 0.5 and red 0.8 give 0.4; w is 1 with dynamic lights and 0
			// without.
			float scale = gameView.sunIntensity;
			renderContext.setUniform4f(sunColourUniform, gameView.sunRed * scale, gameView.sunGreen * scale, gameView.sunBlue * scale,
					dynamicLights ? 1.0F : 0.0F, 0);
		}
	}

	/**
	 * This and the compat form only forward; the texture matrix B and C forms do the same.
	 */
	void setLightingUniformsLegacy(boolean dynamicLights) {
		setLightingUniforms(dynamicLights);
	}

	void setLightingUniformsCompat(boolean dynamicLights) {
		setLightingUniforms(dynamicLights);
	}

	void applyTextureMatrix(Matrix4 matrix) {
		if (textureMatrixUniform != null) {
			renderContext.setTextureMatrix(textureMatrixUniform, matrix, (byte) 0);
		}
	}

	void applyTextureMatrixB(Matrix4 matrix) {
		applyTextureMatrix(matrix);
	}

	void applyTextureMatrixC(Matrix4 matrix) {
		applyTextureMatrix(matrix);
	}
}
