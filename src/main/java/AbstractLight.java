/**
 * Holds the state a renderer needs for one light as public fields: transform and texture matrices,
 * fog planes and colours, sun, back-light and ambient colours, textures and map handles.
 * Subclasses supply the abstract enable, disable, setter and matrix-update methods. The four apply
 * methods turn a handler's mode into a falloff range and softness pair kept in protected fields.
 * The constructor allocates the direction, colour and placement vectors and keeps the render
 * context.
 */
public abstract class AbstractLight
{
	/** Model to world, and the texture coordinate transform. */
	public Matrix4 transform = new Matrix4();
	public Matrix4 textureMatrix = new Matrix4();
	public Matrix4 reflectionMatrix = new Matrix4();
	/** Planes as (a, b, c, d) and colours as (red, green, blue, alpha). */
	public Color2 fogPlane = new Color2();
	public Color2 fogColour = new Color2();
	public Color2 environmentFogPlane = new Color2();
	public Color2 environmentFogColour = new Color2();
	public Vector3 sunDirection = new Vector3();
	public Vector3 sunColour = new Vector3();
	public Vector3 backLightColour = new Vector3();
	public Vector3 ambientColour = new Vector3();
	public Vector3 cameraPosition = new Vector3();
	public Texture texture;
	public Texture shadeMap;
	public CubeMap cubeMap;

	public abstract void reset();

	public abstract void enable();

	public abstract void disable();

	public abstract void setFadeTime(int time);

	public abstract void setMaxDistance(int distance);

	public abstract void setEnabled(boolean enabled);

	public abstract void setVisible(boolean visible);

	public abstract void setCastShadows(boolean cast);

	public abstract void setLayer(int layer);

	public abstract void setPriority(int priority);

	public abstract void setIntensity(int intensity);

	public abstract void setAmbient(int ambient);

	public abstract void setSoftness(int softness);

	public abstract void setSpotAngle(int angle);

	public abstract void setRange(int range);

	public abstract void setShadowBias(int bias);

	public abstract void setShadowSize(int size);

	public abstract void setColorIndex(int index);

	public abstract void setTransform(Matrix4 transform);

	public abstract void setProjection(Matrix4 projection);

	public abstract void updateViewMatrix(Matrix4 matrix);

	public abstract void updateProjMatrix(Matrix4 matrix);

	public abstract void updateShadowMatrix(Matrix4 matrix);

	public abstract void updateLightMatrix(Matrix4 matrix);

	/**
	 * Mode 1 sets range 32 with softness 0.5, mode 2 sets range 4 with 0.65, and mode 3 sets range
	 * 2 with 0.8. Any other mode leaves both values as they were.
	 */
	public void applyFalloffLevel(InputHandler handler) {
		switch (handler.mode) {
			default: break;
			case 1: falloffRange = 32.0F; falloffSoftness = 0.5F; break;
			case 2: falloffRange = 4.0F; falloffSoftness = 0.65F; break;
			case 3: falloffRange = 2.0F; falloffSoftness = 0.8F; break;
		}
	}

	/**
	 * Uses the same mode-to-falloff pairs as applyFalloffLevel, so for a given mode either call
	 * leaves the light in the same state.
	 */
	public void applyFalloff(InputHandler handler) {
		switch (handler.mode) {
			default: break;
			case 1: falloffRange = 32.0F; falloffSoftness = 0.5F; break;
			case 2: falloffRange = 4.0F; falloffSoftness = 0.65F; break;
			case 3: falloffRange = 2.0F; falloffSoftness = 0.8F; break;
		}
	}

	/**
	 * Same three mode cases as the other apply methods; mode 2, for example, yields range 4 and
	 * softness 0.65.
	 */
	public void applyAttenuation(InputHandler handler) {
		switch (handler.mode) {
			default: break;
			case 1: falloffRange = 32.0F; falloffSoftness = 0.5F; break;
			case 2: falloffRange = 4.0F; falloffSoftness = 0.65F; break;
			case 3: falloffRange = 2.0F; falloffSoftness = 0.8F; break;
		}
	}

	/**
	 * Same mapping again; mode 3 gives the smallest range, 2, and the largest softness, 0.8.
	 */
	public void applyAttenuationMode(InputHandler handler) {
		switch (handler.mode) {
			default: break;
			case 1: falloffRange = 32.0F; falloffSoftness = 0.5F; break;
			case 2: falloffRange = 4.0F; falloffSoftness = 0.65F; break;
			case 3: falloffRange = 2.0F; falloffSoftness = 0.8F; break;
		}
	}

	protected HardwareRenderer renderContext;
	public int flags;
	/**
	 * Zero until an apply method runs with mode 1, 2 or 3. A higher mode gives a smaller range,
	 * from 32 down to 2, and a larger softness.
	 */
	protected float falloffRange;
	protected float falloffSoftness;
	public Color2 color;
	public Color2 specularColor;
	public Vector3 direction;
	public Vector3 offset;
	public Vector3 position;
	public Vector3 scale;
	public Vector3 up;
	public Vector3 right;
	public Vector3 target;
	public ShadowMapHandle shadowMapHandle;
	public LightMapHandle lightMapHandle;
	/**
	 * Each holds sixteen floats, enough for a 4x4 matrix, and is allocated at construction.
	 */
	public float[] viewMatrix = new float[16];
	public float[] projMatrix = new float[16];
	public Matrix4 lightMatrix = new Matrix4();
	public Matrix4 projectionMatrix;
	public int width;
	public int height;
	public int depth;

	static final int DEFAULT_SIZE = 4;

	/**
	 * Allocates every vector and colour that has no field initializer, so none of them is null
	 * after construction; the textures, cube map and map handles stay null. The constructor is
	 * package-private, so only a subclass in the same package can call it.
	 */
	AbstractLight(HardwareRenderer context) {
		direction = new Vector3();
		color = new Color2();
		offset = new Vector3();
		specularColor = new Color2();
		scale = new Vector3();
		up = new Vector3();
		right = new Vector3();
		target = new Vector3();
		position = new Vector3();
		projectionMatrix = new Matrix4();
		renderContext = context;
	}
}
