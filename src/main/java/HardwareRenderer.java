import belrebex.memory.heap.NativeHeap;

import java.awt.GraphicsEnvironment;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * What the hardware toolkits (OpenGL and DirectX) share: the native heap their buffers come from,
 * the scratch buffer, the camera, fog and lighting state the ground and model drawing reads, and
 * the render target currently bound.
 */
public abstract class HardwareRenderer extends Renderer {
	/** Size of the scratch buffer that index and texture uploads are staged in. */
	static final int SCRATCH_SIZE = 0x100000;

	NativeHeap nativeHeap;
	ByteBuffer scratchBuffer;
	/** Native address of scratchBuffer, for the upload calls that take an address. */
	long scratchBufferAddress;
	/** 0 when multi-byte values are written little-endian, 1 when big-endian. */
	int byteOrder;

	Matrix4 cameraMatrix = new Matrix4();
	Matrix4 viewMatrix = new Matrix4();
	Matrix4 scratchMatrix = new Matrix4();
	Matrix4 waterViewMatrix = new Matrix4();

	float[] sunDirection = { 0.0F, -1.0F, 0.0F };
	float sunRed = 1.0F;
	float sunGreen = 1.0F;
	float sunBlue = 1.0F;
	float sunIntensity = 1.0F;
	float ambientIntensity = 0.5F;
	float backLightIntensity = 0.0F;

	int fogColour;
	int fogStart;
	int fogEnd;
	/** Fog is applied only while this is positive. */
	int fogDistance;
	boolean environmentFog;
	LocationKey environment;
	int waterLevel;
	boolean waterDisabled;
	WaterPass waterPass;

	/** Shadow map lookups: tile coordinates are shifted by the slope per level, then by shift. */
	int shadowShift = 7;
	/** World units of a shadow texel, in steps of 128. */
	int sceneScale = 1;
	int shadowSlopeX;
	int shadowSlopeZ;

	AbstractLight terrainLight;
	/** The texture drawn where a tile has none. */
	Texture blankTexture;
	TextureCache textureCache;
	TextureDefinitions textureDefinitions;

	/** Render targets bound with pushRenderTarget, the last one current. */
	RenderTarget[] targetStack = new RenderTarget[8];
	int targetDepth = -1;
	Transform2 viewTransform = new Transform2();

	HardwareRenderer(TextureProvider provider) {
		super(provider);
		scratchBuffer = ByteBuffer.allocateDirect(SCRATCH_SIZE).order(ByteOrder.nativeOrder());
		byteOrder = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN ? 1 : 0;
	}

	/** Hardware toolkits need a display; a headless machine has none. */
	static boolean isHardwareSupported() {
		return !GraphicsEnvironment.isHeadless();
	}

	/**
	 * A shader file of the shader archive: the file of that name in the unnamed group if the
	 * archive has one, else the only file of the group of that name. Null if it is not there.
	 */
	static byte[] loadShaderFile(String name) {
		ArchiveCache archive = ShaderData.shaderArchive;
		if (archive.findGroupByName("", 0) != -1) {
			return archive.readFileByName("", name);
		}
		return archive.readFileByName(name, "");
	}

	RenderTarget getCurrentSurface(int dummy) {
		return targetDepth < 0 ? null : targetStack[targetDepth];
	}

	@Override
	void pushRenderTarget(RenderTarget target) {
		if (targetDepth + 1 >= targetStack.length) {
			throw new RuntimeException("");
		}
		targetStack[++targetDepth] = target;
		onTargetBound();
	}

	@Override
	void popRenderTarget(RenderTarget target) {
		if (targetDepth < 0 || targetStack[targetDepth] != target) {
			throw new RuntimeException("");
		}
		targetStack[targetDepth--] = null;
		onTargetBound();
	}

	/** A target was bound: the viewport follows its size. */
	void onTargetBound() {
		RenderTarget target = getCurrentSurface(0);
		if (target != null) {
			setViewport(0, 0, target.getWidth(), target.getHeight());
		}
	}

	/** The current target changed size. */
	void onTargetResized() {
		onTargetBound();
	}

	RenderTarget getRenderTarget(int dummy) {
		return getCurrentSurface(dummy);
	}

	void setViewTransform(Transform2 transform) {
		viewTransform = transform;
		viewMatrix.load(transform);
	}

	/** Takes the fog colour and water fog plane of the environment the next draws are in. */
	void applyEnvironment(int pass, LocationKey key) {
		environment = key;
		if (key != null) {
			fogColour = key.fogColour * -1996867955;
		}
	}

	abstract VertexBuffer createVertexBuffer(boolean dynamic);

	abstract IndexBuffer getIndexBuffer(int indexCount);

	abstract FilterHolder createFilterHolder(PackedFlagSet[] streams);

	abstract void setFilterHolder(FilterHolder holder);

	abstract void bindVertexBuffer(int stream, VertexBuffer buffer);

	abstract void bindIndexBuffer(IndexBuffer buffer);

	/** Unbinds every vertex stream before a new set is bound. */
	abstract void resetStreams();

	abstract CubeMap getCubeMap();
}
