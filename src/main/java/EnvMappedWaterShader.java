/**
 * Sets up and drives an environment-mapped water shader. The constructor loads the program only
 * when the toolkit reports both shader and environment-map support. A setup override looks up
 * twelve uniform handles and picks the sea or water technique, and a render method then uploads
 * textures, matrices, eye position, animation time, sun, wave and fog values before setting the
 * viewport. Callers fill the public matrix, eye, frame, viewport and fog fields beforehand, while
 * the sun and wave vectors are rebuilt from shared gameView state on every render call. Two static
 * helpers draw a clipped rectangle outline into ViewportClip rows and turn one byte into a char
 * through Cp1252Codec.
 */
public class EnvMappedWaterShader extends LightingShader {
	/**
	 * Uploaded unchanged to WVPMatrix on every render call, so the caller must update it before
	 * rendering.
	 */
	public Matrix4 wvpMatrix = new Matrix4();
	/**
	 * Any value a caller stores here is overwritten at the start of each render call, when
	 * initWaveConstants resets it to a uniform waveOffset scale.
	 */
	public Matrix4 texCoordMatrix = new Matrix4();
	
	/**
	 * Read only in the setViewport call at the end of each render method, each multiplied by its
	 * own fixed constant there.
	 */
	public int viewportX;
	public int viewportY;
	public int viewportWidth;
	public int viewportHeight;

	/**
	 * Becomes the xyz of the EyePosAndTime uniform; its w slot carries the wrapped animation time.
	 */
	public Vector3 eyePosition = new Vector3();
	/**
	 * Feeds the shift in the render methods, which picks a time multiplier of 1, 2, 4 or 8.
	 */
	public int waveFrame;
	
	/**
	 * Handles stay null until a setup override such as checkSupport runs, and every render method
	 * passes them to the program, so setup must come first.
	 */
	UniformTarget normalSamplerLoc;
	UniformTarget envMapSamplerLoc;
	UniformTarget wvpMatrixLoc;
	UniformTarget texCoordMatrixLoc;
	UniformTarget eyePosAndTimeLoc;

	UniformTarget sunDirectionAndExponentLoc;
	UniformTarget sunColourAndWaveExponentLoc;
	UniformTarget waveIntensityLoc;
	UniformTarget heightFogPlaneLoc;
	UniformTarget heightFogColourLoc;
	UniformTarget distanceFogPlaneLoc;
	UniformTarget distanceFogColourLoc;
	
	/**
	 * Packed four-component values that initWaveConstants rebuilds from gameView before each
	 * upload.
	 */
	Color2 sunDirectionAndExponent = new Color2();
	Color2 sunColourAndWaveExponentColour = new Color2();
	/**
	 * Packed as breakWaterDepth, envWaveScale, waveExponent, normalWaveScale, in that order.
	 */
	Color2 waveIntensityAndBreakWaterDepthAndOffset = new Color2();
	/**
	 * The four fog fields are public and uploaded as they are, with no recomputation in this
	 * class.
	 */
	public Color2 heightFogPlane = new Color2();
	public Vector3 heightFogColour = new Vector3();
	public Color2 distanceFogPlane = new Color2();
	public Vector3 distanceFogColour = new Vector3();
	
	Material material;
	/**
	 * Picks the EnvMappedSea technique when true and EnvMappedWater when false in every setup
	 * override.
	 */
	boolean sea;
	
	/**
	 * Stays 0 until an initWaveConstants variant runs, so the texture-matrix overrides scale by
	 * zero before the first render.
	 */
	float waveOffset = 0;
	
	public EnvMappedWaterShader(ShaderToolkit view, Material material, boolean sea) throws ShaderException {
		super(view);
		this.material = material;
		this.sea = sea;

		// Without both capabilities no program is loaded, and the object is still constructed.
		if (view.supportsShaders() && view.supportsEnvMapping())
			loadShader("EnvMappedWater");

		Matrix4 matrix = new Matrix4();
	}

	public void renderWater() {
		// Must run before the uploads below, because it fills texCoordMatrix and the three packed
		// vectors they send.
		initWaveConstants(1239812016);

		ShaderProgram glc = renderContext;
		// The technique is set before bind so that the bound program is the one whose uniforms are
		// written next.
		glc.setTechnique(glc.getTechnique(-2069972711));
		glc.bind();
		// The normal map goes to unit 0 and the environment map to unit 1; swapping the unit
		// numbers would feed each sampler the other texture.
		glc.setSampler(normalSamplerLoc, 0, material.normalTexture, -2100547038);
		glc.setSampler(envMapSamplerLoc, 1, gameView.getEnvironmentMap(), -2132199510);
		glc.setMatrix(wvpMatrixLoc, wvpMatrix, (short) 4438);
		glc.setTextureMatrix(texCoordMatrixLoc, texCoordMatrix, (byte) 48);
		
		// animation time wrapped to [0, 1)
		int f = 1 << (waveFrame * -1798988877 & 0x3);
		glc.setUniform4f(eyePosAndTimeLoc, eyePosition.x, eyePosition.y, eyePosition.z, ((float) (f * gameView.frameTime % 40000)) / 40000, -545843604);
			
		glc.setColour(sunDirectionAndExponentLoc, sunDirectionAndExponent, 1623393779);
		glc.setColour(sunColourAndWaveExponentLoc, sunColourAndWaveExponentColour, 1623393779);
		glc.setColour(waveIntensityLoc, waveIntensityAndBreakWaterDepthAndOffset, 1623393779);
		glc.setColour(heightFogPlaneLoc, heightFogPlane, 1623393779);
		glc.setVector3(heightFogColourLoc, heightFogColour, 1408658130);
		glc.setColour(distanceFogPlaneLoc, distanceFogPlane, 1623393779);
		glc.setVector3(distanceFogColourLoc, distanceFogColour, 1408658130);

		// The viewport is set last, after all uniforms, using the stored fields each multiplied by
		// a fixed constant.
		gameView.setViewport(SlotType.SLOT_0, viewportX * 1521671645, viewportY * 943945317, 1933409335 * viewportWidth, 1057417273 * viewportHeight);
	}

	@Override
	void setLightingUniforms(boolean dynamicLights) {
		// the lower the sun, the stronger the light on the water
		float sunUpAmount = 1 + 2 * (1 - Math.abs(gameView.sunDirection[1]));
		float oldLightScale = gameView.sunIntensity;
		// The scaling changes shared gameView state, so it is applied only around the parent call.
		gameView.sunIntensity *= sunUpAmount;

		super.setLightingUniforms(dynamicLights);
		// Restoring the saved intensity keeps the boost from compounding across calls and from
		// reaching other shaders that read gameView.
		gameView.sunIntensity = oldLightScale;
	}

	@Override
	void setLightingUniformsLegacy(boolean dynamicLights) {
		// Same temporary boost and restore as setLightingUniforms, with the parent's
		// setLightingUniforms doing the upload.
		float sunUpAmount = 1 + 2 * (1 - Math.abs(gameView.sunDirection[1]));
		float oldLightScale = gameView.sunIntensity;
		gameView.sunIntensity *= sunUpAmount;

		super.setLightingUniforms(dynamicLights);
		gameView.sunIntensity = oldLightScale;
	}

	@Override
	void setLightingUniformsCompat(boolean dynamicLights) {
		// Same temporary boost and restore as setLightingUniforms, with the parent's
		// setLightingUniforms doing the upload.
		float sunUpAmount = 1 + 2 * (1 - Math.abs(gameView.sunDirection[1]));
		float oldLightScale = gameView.sunIntensity;
		gameView.sunIntensity *= sunUpAmount;

		super.setLightingUniforms(dynamicLights);
		gameView.sunIntensity = oldLightScale;
	}

	@Override
	void applyTextureMatrix(Matrix4 matrix) {
		// Builds a scale of waveOffset in x and y and 1 in z and w, combines it with the given
		// matrix through multiply, and hands the result to the parent; the caller's matrix is
		// passed in as an argument rather than being the receiver.
		Matrix4 countingMatrix = new Matrix4();
		countingMatrix.setScale(waveOffset, waveOffset, 1, 1);
		countingMatrix.multiply(matrix, countingMatrix);
		super.applyTextureMatrix(countingMatrix);
	}

	@Override
	void applyTextureMatrixB(Matrix4 matrix) {
		// Same waveOffset scaling as applyTextureMatrix, passed to the parent's
		// applyTextureMatrix.
		Matrix4 countingMatrix = new Matrix4();
		countingMatrix.setScale(waveOffset, waveOffset, 1, 1);
		countingMatrix.multiply(matrix, countingMatrix);
		super.applyTextureMatrix(countingMatrix);
	}

	@Override
	void applyTextureMatrixC(Matrix4 matrix) {
		// Same waveOffset scaling as applyTextureMatrix, passed to the parent's
		// applyTextureMatrix.
		Matrix4 countingMatrix = new Matrix4();
		countingMatrix.setScale(waveOffset, waveOffset, 1, 1);
		countingMatrix.multiply(matrix, countingMatrix);
		super.applyTextureMatrix(countingMatrix);
	}
	
	void initWaveConstantsAlt4() {
		// The value equals 1/4096; it scales both texCoordMatrix and the texture-matrix overrides.
		waveOffset = 0.00024414062f;
		int waveExponent = 256;
		float normalWaveScale = 0.3f;
		float envWaveScale = 0.4f;
		float breakWaterDepth = 0.1f;
		
		int sunExponent = 5;

		// All four axes get the same scale, so texture coordinates shrink by 4096 before they
		// reach the shader.
		texCoordMatrix.setScale(waveOffset, waveOffset, waveOffset, waveOffset);
		// The sun direction is negated component by component, and the w slot is fixed at 32.
		sunDirectionAndExponent.set(-gameView.sunDirection[0], -gameView.sunDirection[1], -gameView.sunDirection[2], 32f);
		sunColourAndWaveExponentColour.set(gameView.sunRed, gameView.sunGreen, gameView.sunBlue, (float) sunExponent);
		// Values are stored in this order, which differs from the order of the local declarations
		// above.
		waveIntensityAndBreakWaterDepthAndOffset.set(breakWaterDepth, envWaveScale, (float) waveExponent, normalWaveScale);
	}

	void initWaveConstantsAlt3() {
		waveOffset = 0.00024414062f;
		int waveExponent = 256;
		float normalWaveScale = 0.3f;
		float envWaveScale = 0.4f;
		float breakWaterDepth = 0.1f;
		
		int sunExponent = 5;

		texCoordMatrix.setScale(waveOffset, waveOffset, waveOffset, waveOffset);
		// Same constants and packing as initWaveConstants.
		sunDirectionAndExponent.set(-gameView.sunDirection[0], -gameView.sunDirection[1], -gameView.sunDirection[2], 32f);
		sunColourAndWaveExponentColour.set(gameView.sunRed, gameView.sunGreen, gameView.sunBlue, (float) sunExponent);
		waveIntensityAndBreakWaterDepthAndOffset.set(breakWaterDepth, envWaveScale, (float) waveExponent, normalWaveScale);
	}

	void initWaveConstantsAlt2() {
		waveOffset = 0.00024414062f;
		int waveExponent = 256;
		float normalWaveScale = 0.3f;
		float envWaveScale = 0.4f;
		float breakWaterDepth = 0.1f;
		
		int sunExponent = 5;

		texCoordMatrix.setScale(waveOffset, waveOffset, waveOffset, waveOffset);
		// Same constants and packing as initWaveConstants.
		sunDirectionAndExponent.set(-gameView.sunDirection[0], -gameView.sunDirection[1], -gameView.sunDirection[2], 32f);
		sunColourAndWaveExponentColour.set(gameView.sunRed, gameView.sunGreen, gameView.sunBlue, (float) sunExponent);
		waveIntensityAndBreakWaterDepthAndOffset.set(breakWaterDepth, envWaveScale, (float) waveExponent, normalWaveScale);
	}

	void initWaveConstantsAlt() {
		waveOffset = 0.00024414062f;
		int waveExponent = 256;
		float normalWaveScale = 0.3f;
		float envWaveScale = 0.4f;
		float breakWaterDepth = 0.1f;
		
		int sunExponent = 5;

		texCoordMatrix.setScale(waveOffset, waveOffset, waveOffset, waveOffset);
		// Same constants and packing as initWaveConstants.
		sunDirectionAndExponent.set(-gameView.sunDirection[0], -gameView.sunDirection[1], -gameView.sunDirection[2], 32f);
		sunColourAndWaveExponentColour.set(gameView.sunRed, gameView.sunGreen, gameView.sunBlue, (float) sunExponent);
		waveIntensityAndBreakWaterDepthAndOffset.set(breakWaterDepth, envWaveScale, (float) waveExponent, normalWaveScale);
	}

	void initWaveConstants(int seconds) {
		waveOffset = 0.00024414062f;
		int waveExponent = 256;
		float normalWaveScale = 0.3f;
		float envWaveScale = 0.4f;
		float breakWaterDepth = 0.1f;
		
		int sunExponent = 5;

		texCoordMatrix.setScale(waveOffset, waveOffset, waveOffset, waveOffset);
		// Reads the sun direction and colour from gameView on each call, so sun changes show up on
		// the next render.
		sunDirectionAndExponent.set(-gameView.sunDirection[0], -gameView.sunDirection[1], -gameView.sunDirection[2], 32f);
		sunColourAndWaveExponentColour.set(gameView.sunRed, gameView.sunGreen, gameView.sunBlue, (float) sunExponent);
		waveIntensityAndBreakWaterDepthAndOffset.set(breakWaterDepth, envWaveScale, (float) waveExponent, normalWaveScale);
	}

	@Override
	boolean checkSupport() throws ShaderException {
		// Returning false before any lookup leaves earlier handles and the current technique
		// unchanged until the material has loaded.
		if (!material.isLoaded())
			return false;

		// Each handle is found by its uniform name in the shader source and must be found again
		// whenever the program changes.
		normalSamplerLoc = renderContext.getUniform("NormalSampler", 1955893886);
		envMapSamplerLoc = renderContext.getUniform("EnvMapSampler", 1004701746);
		wvpMatrixLoc = renderContext.getUniform("WVPMatrix", 1400939466);
		texCoordMatrixLoc = renderContext.getUniform("TexCoordMatrix", 1828520540);
		eyePosAndTimeLoc = renderContext.getUniform("EyePosAndTime", 1842690683);
		sunDirectionAndExponentLoc = renderContext.getUniform("SunDirectionAndExponent", 879238088);
		sunColourAndWaveExponentLoc = renderContext.getUniform("SunColourAndWaveExponent", 1667330380);
		waveIntensityLoc = renderContext.getUniform("WaveIntensityAndBreakWaterDepthAndOffset", 1953059711);
		heightFogPlaneLoc = renderContext.getUniform("HeightFogPlane", 1679213035);
		heightFogColourLoc = renderContext.getUniform("HeightFogColour", 2046141897);
		distanceFogPlaneLoc = renderContext.getUniform("DistanceFogPlane", 2019806989);
		distanceFogColourLoc = renderContext.getUniform("DistanceFogColour", 1506075286);

		// The technique is chosen here once per setup, and the render methods then set their own
		// technique before binding.
		AbstractRenderer fp = renderContext.getTechnique(sea ? "EnvMappedSea" : "EnvMappedWater", (byte) 42);

		renderContext.setTechnique(fp);

		return true;
	}

	@Override
	boolean initShaderStateAlt() throws ShaderException {
		if (!material.isLoaded())
			return false;

		// Same twelve lookups and technique choice as checkSupport.
		normalSamplerLoc = renderContext.getUniform("NormalSampler", 2050104607);
		envMapSamplerLoc = renderContext.getUniform("EnvMapSampler", 1927978438);
		wvpMatrixLoc = renderContext.getUniform("WVPMatrix", 1101802144);
		texCoordMatrixLoc = renderContext.getUniform("TexCoordMatrix", 893269825);
		eyePosAndTimeLoc = renderContext.getUniform("EyePosAndTime", 1895319214);
		sunDirectionAndExponentLoc = renderContext.getUniform("SunDirectionAndExponent", 1489355318);
		sunColourAndWaveExponentLoc = renderContext.getUniform("SunColourAndWaveExponent", 641246148);
		waveIntensityLoc = renderContext.getUniform("WaveIntensityAndBreakWaterDepthAndOffset", 1906686625);
		heightFogPlaneLoc = renderContext.getUniform("HeightFogPlane", 1276974779);
		heightFogColourLoc = renderContext.getUniform("HeightFogColour", 1249801193);
		distanceFogPlaneLoc = renderContext.getUniform("DistanceFogPlane", 1314692880);
		distanceFogColourLoc = renderContext.getUniform("DistanceFogColour", 1340044406);

		AbstractRenderer fp = renderContext.getTechnique(sea ? "EnvMappedSea" : "EnvMappedWater", (byte) 50);

		renderContext.setTechnique(fp);

		return true;
	}

	@Override
	boolean loadResources() throws ShaderException {
		if (!material.isLoaded())
			return false;

		// Same twelve lookups and technique choice as checkSupport.
		normalSamplerLoc = renderContext.getUniform("NormalSampler", 672937544);
		envMapSamplerLoc = renderContext.getUniform("EnvMapSampler", 1493305997);
		wvpMatrixLoc = renderContext.getUniform("WVPMatrix", 1314655167);
		texCoordMatrixLoc = renderContext.getUniform("TexCoordMatrix", 1272226757);
		eyePosAndTimeLoc = renderContext.getUniform("EyePosAndTime", 1115543089);
		sunDirectionAndExponentLoc = renderContext.getUniform("SunDirectionAndExponent", 1891357376);
		sunColourAndWaveExponentLoc = renderContext.getUniform("SunColourAndWaveExponent", 906802199);
		waveIntensityLoc = renderContext.getUniform("WaveIntensityAndBreakWaterDepthAndOffset", 1660057472);
		heightFogPlaneLoc = renderContext.getUniform("HeightFogPlane", 1487449202);
		heightFogColourLoc = renderContext.getUniform("HeightFogColour", 1064401689);
		distanceFogPlaneLoc = renderContext.getUniform("DistanceFogPlane", 1173798330);
		distanceFogColourLoc = renderContext.getUniform("DistanceFogColour", 1536634415);

		AbstractRenderer fp = renderContext.getTechnique(sea ? "EnvMappedSea" : "EnvMappedWater", (byte) 64);

		renderContext.setTechnique(fp);

		return true;
	}

	@Override
	boolean initShaderState() throws ShaderException {
		if (!material.isLoaded())
			return false;

		// Same twelve lookups and technique choice as checkSupport.
		normalSamplerLoc = renderContext.getUniform("NormalSampler", 1561005943);
		envMapSamplerLoc = renderContext.getUniform("EnvMapSampler", 1929247479);
		wvpMatrixLoc = renderContext.getUniform("WVPMatrix", 2076232330);
		texCoordMatrixLoc = renderContext.getUniform("TexCoordMatrix", 944116052);
		eyePosAndTimeLoc = renderContext.getUniform("EyePosAndTime", 1755582924);
		sunDirectionAndExponentLoc = renderContext.getUniform("SunDirectionAndExponent", 662243414);
		sunColourAndWaveExponentLoc = renderContext.getUniform("SunColourAndWaveExponent", 1482615080);
		waveIntensityLoc = renderContext.getUniform("WaveIntensityAndBreakWaterDepthAndOffset", 767072864);
		heightFogPlaneLoc = renderContext.getUniform("HeightFogPlane", 1154284321);
		heightFogColourLoc = renderContext.getUniform("HeightFogColour", 1796825702);
		distanceFogPlaneLoc = renderContext.getUniform("DistanceFogPlane", 991610740);
		distanceFogColourLoc = renderContext.getUniform("DistanceFogColour", 649513377);

		AbstractRenderer fp = renderContext.getTechnique(sea ? "EnvMappedSea" : "EnvMappedWater", (byte) 37);

		renderContext.setTechnique(fp);

		return true;
	}

	// draws a rectangle outline, width pixels thick, clipped to the view
	static void fillRectangle(int x1, int x2, int y1, int y2, int colour, int width, int y22) {
		// Every edge, including the inner ones below, is clamped into the ViewportClip area, so an
		// outline partly off screen still only touches rows and columns inside it.
		int top = StatCondition.clamp(y1, ViewportClip.viewY * -1333276025, ViewportClip.viewHeight * 467742559, 16711935);
		int bottom = StatCondition.clamp(y2, ViewportClip.viewY * -1333276025, ViewportClip.viewHeight * 467742559, 16711935);
		int left = StatCondition.clamp(x1, ViewportClip.viewX * -1248708897, 1149829487 * ViewportClip.viewWidth, 16711935);
		int right = StatCondition.clamp(x2, ViewportClip.viewX * -1248708897, 1149829487 * ViewportClip.viewWidth, 16711935);
		int innerTop = StatCondition.clamp(y1 + width, ViewportClip.viewY * -1333276025, ViewportClip.viewHeight * 467742559, 16711935);
		int innerBottom = StatCondition.clamp(y2 - width, ViewportClip.viewY * -1333276025, ViewportClip.viewHeight * 467742559, 16711935);
		int[] pixels;
		int y;
		// With y1 = 10, y2 = 20 and width 2 and no clipping, this band covers rows 10 and 11.
		for (y = top; y < innerTop; y++) {
			pixels = ViewportClip.rows[y];
			IntArrayFill.fillIntRange(pixels, left, right, colour, (byte) 6);
		}

		// Walks upward from the bottom edge; in the example above it covers rows 20 and 19.
		for (y = bottom; y > innerBottom; y--) {
			pixels = ViewportClip.rows[y];
			IntArrayFill.fillIntRange(pixels, left, right, colour, (byte) 6);
		}

		// The inner columns are clamped the same way as the outer ones, so the side strips also
		// stay inside the view.
		int innerLeft = StatCondition.clamp(x1 + width, ViewportClip.viewX * -1248708897, ViewportClip.viewWidth * 1149829487, 16711935);
		int innerRight = StatCondition.clamp(x2 - width, ViewportClip.viewX * -1248708897, ViewportClip.viewWidth * 1149829487, 16711935);

		// The middle rows, 12 to 18 in the example, get only the left and right strips; when width
		// reaches half the height this loop does not run and the two bands overlap, painting the
		// same colour twice.
		for (y = innerTop; y <= innerBottom; y++) {
			pixels = ViewportClip.rows[y];
			IntArrayFill.fillIntRange(pixels, left, innerLeft, colour, (byte) 6);
			IntArrayFill.fillIntRange(pixels, innerRight, right, colour, (byte) 6);
		}

	}

	public void renderWaterAlt(byte e) {
		// Same upload sequence as renderWater, with its own technique lookup; the byte argument is
		// not read.
		initWaveConstants(1239812016);

		ShaderProgram glc = renderContext;
		glc.setTechnique(glc.getTechnique(-1054245312));
		glc.bind();
		glc.setSampler(normalSamplerLoc, 0, material.normalTexture, -2035549393);
		glc.setSampler(envMapSamplerLoc, 1, gameView.getEnvironmentMap(), -2077351822);
		glc.setMatrix(wvpMatrixLoc, wvpMatrix, (short) 29830);
		glc.setTextureMatrix(texCoordMatrixLoc, texCoordMatrix, (byte) 10);
		
		// Same time multiplier and wrap as in renderWater.
		int f = 1 << (waveFrame * -1798988877 & 0x3);
		glc.setUniform4f(eyePosAndTimeLoc, eyePosition.x, eyePosition.y, eyePosition.z, ((float) (f * gameView.frameTime % 40000)) / 40000, -1453748931);
			
		glc.setColour(sunDirectionAndExponentLoc, sunDirectionAndExponent, 1623393779);
		glc.setColour(sunColourAndWaveExponentLoc, sunColourAndWaveExponentColour, 1623393779);
		glc.setColour(waveIntensityLoc, waveIntensityAndBreakWaterDepthAndOffset, 1623393779);
		glc.setColour(heightFogPlaneLoc, heightFogPlane, 1623393779);
		glc.setVector3(heightFogColourLoc, heightFogColour, 1408658130);
		glc.setColour(distanceFogPlaneLoc, distanceFogPlane, 1623393779);
		glc.setVector3(distanceFogColourLoc, distanceFogColour, 1408658130);

		gameView.setViewport(SlotType.SLOT_0, viewportX * 1521671645, viewportY * 943945317, 1933409335 * viewportWidth, 1057417273 * viewportHeight);
	}

	// bytes 0x80-0x9f go through the table, unmapped ones become '?'
	public static char decodeCp1252Char(byte encodedByte, byte error) {
		// Masking turns the signed byte into 0..255, so byte -100 becomes 156.
		int codePointValue = encodedByte & 255;
		// A zero byte is rejected with an IllegalArgumentException carrying its hex text, or an
		// IllegalStateException when error is -1 or below.
		if (codePointValue == 0) {
			if (error <= -1) {
				throw new IllegalStateException();
			}
			throw new IllegalArgumentException("" + Integer.toString(codePointValue, 16));
		}
		if (codePointValue >= 128) {
			// A non-positive-enough error value makes every byte of 128 or more fail before any
			// lookup.
			if (error <= -1) {
				throw new IllegalStateException();
			}
			if (codePointValue < 160) {
				// Table indexes run from 0 to 31; 156 reads entry 28.
				int decodedChar = Cp1252Codec.cp1252Chars[codePointValue - 128];
				if (decodedChar == 0) {
					if (error <= -1) {
						throw new IllegalStateException();
					}
					// A zero table entry becomes 63, the code of '?'.
					decodedChar = 63;
				}
				codePointValue = decodedChar;
			}
		}
		// Values 1 to 127 and 160 to 255 pass through unchanged as chars of the same code.
		return (char) codePointValue;
	}

	public void renderWaterAlt2() {
		// Same upload sequence as renderWater, with its own technique lookup.
		initWaveConstants(1239812016);

		ShaderProgram glc = renderContext;
		glc.setTechnique(glc.getTechnique(-1536436348));
		glc.bind();
		glc.setSampler(normalSamplerLoc, 0, material.normalTexture, -2006991653);
		glc.setSampler(envMapSamplerLoc, 1, gameView.getEnvironmentMap(), -2061928219);
		glc.setMatrix(wvpMatrixLoc, wvpMatrix, (short) 3777);
		glc.setTextureMatrix(texCoordMatrixLoc, texCoordMatrix, (byte) 83);
		
		// Same time multiplier and wrap as in renderWater.
		int f = 1 << (waveFrame * -1798988877 & 0x3);
		glc.setUniform4f(eyePosAndTimeLoc, eyePosition.x, eyePosition.y, eyePosition.z, ((float) (f * gameView.frameTime % 40000)) / 40000, -389050551);
			
		glc.setColour(sunDirectionAndExponentLoc, sunDirectionAndExponent, 1623393779);
		glc.setColour(sunColourAndWaveExponentLoc, sunColourAndWaveExponentColour, 1623393779);
		glc.setColour(waveIntensityLoc, waveIntensityAndBreakWaterDepthAndOffset, 1623393779);
		glc.setColour(heightFogPlaneLoc, heightFogPlane, 1623393779);
		glc.setVector3(heightFogColourLoc, heightFogColour, 1408658130);
		glc.setColour(distanceFogPlaneLoc, distanceFogPlane, 1623393779);
		glc.setVector3(distanceFogColourLoc, distanceFogColour, 1408658130);

		// As in renderWater, the viewport is set only after every uniform has been written.
		gameView.setViewport(SlotType.SLOT_0, viewportX * 1521671645, viewportY * 943945317, 1933409335 * viewportWidth, 1057417273 * viewportHeight);
	}
}
