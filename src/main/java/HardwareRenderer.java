/*
 * Holds the state and helper steps that the hardware toolkits share, and leaves every graphics API
 * call to abstract methods. The constructor makes two direct buffers in platform byte order and
 * records that order, which index and vertex writers read. Render targets sit on a fixed stack of
 * eight. Every push, pop, flush or resize sets the viewport again from the target on top. The 2D
 * quad path builds its pass once, on first use, from a unit quad staged in the scratch buffer,
 * then calls prepare2D before each draw. Native buffers come from the heap that setBuffer hands
 * in, so allocateHeap needs that call first.
 */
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

	/**
	 * Null until setBuffer supplies it; allocateHeap draws from it, so setBuffer must come first.
	 */
	NativeHeap nativeHeap;
	/**
	 * A direct buffer of SCRATCH_SIZE bytes in platform byte order, used for staging; setCapacity
	 * clears it before and after use, so it leaves nothing behind for the next user.
	 */
	ByteBuffer scratchBuffer;
	/** Native address of scratchBuffer, for the upload calls that take an address. */
	long scratchBufferAddress;
	/** 0 when multi-byte values are written little-endian, 1 when big-endian. */
	int byteOrder;

	Matrix4 cameraMatrix = new Matrix4();
	Matrix4 scratchMatrix = new Matrix4();
	Matrix4 waterViewMatrix = new Matrix4();

	/**
	 * Starts along negative y, with a white sun and no back light.
	 */
	float[] sunDirection = { 0.0F, -1.0F, 0.0F };
	float sunRed = 1.0F;
	float sunGreen = 1.0F;
	float sunBlue = 1.0F;
	float backLightIntensity = 0.0F;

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
	/** The same cache as textureCache, under the name the particle batcher reads. */
	TextureCache shaderCache;
	/** Draws the particle batches. */
	BatchRenderer batchRenderer;
	TextureDefinitions textureDefinitions;

	/** Render targets bound with pushRenderTarget, the last one current. */
	RenderTarget[] targetStack = new RenderTarget[8];
	/**
	 * -1 means the stack is empty; otherwise it is the index of the current target.
	 */
	int targetDepth = -1;
	/**
	 * setViewTransform replaces this whole and also loads viewMatrix from it.
	 */
	Transform2 viewTransform = new Transform2();

	/**
	 * Sets up the buffers and byte order before any toolkit call; materials and textureDefinitions
	 * both become the same provider the base renderer receives.
	 */
	HardwareRenderer(TextureProvider provider) {
		super(provider);
		// Platform byte order lets floats and ints be put without swapping.
		scratchBuffer = ByteBuffer.allocateDirect(SCRATCH_SIZE).order(ByteOrder.nativeOrder());
		byteOrder = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN ? 1 : 0;
		// Derived from byteOrder, so it must follow that assignment.
		bigEndianIndices = byteOrder == 1;
		// A second buffer of the same size, apart from scratchBuffer, so ground index staging and
		// scratch uploads never share bytes.
		indexBuffer = ByteBuffer.allocateDirect(SCRATCH_SIZE).order(ByteOrder.nativeOrder());
		materials = provider;
		textureDefinitions = provider;
	}

	/** Hardware toolkits need a display; a headless machine has none. */
	static boolean isHardwareSupported() {
		// True whenever the Java runtime reports a display, keyboard and mouse; this does not
		// probe the graphics driver.
		return !GraphicsEnvironment.isHeadless();
	}

	/**
	 * A shader file of the shader archive: the file of that name in the unnamed group if the
	 * archive has one, else the only file of the group of that name. Null if it is not there.
	 */
	static byte[] loadShaderFile(String name) {
		ArchiveCache archive = ShaderData.shaderArchive;
		// findGroupByName gives -1 when no group has that name. For example, for "water": if an
		// unnamed group exists, file "water" in group "" is read; otherwise the file "" in group
		// "water".
		if (archive.findGroupByName("", 0) != -1) {
			return archive.readFileByName("", name);
		}
		return archive.readFileByName(name, "");
	}

	RenderTarget getCurrentSurface(int dummy) {
		// Null when the stack is empty, so callers must check.
		return targetDepth < 0 ? null : targetStack[targetDepth];
	}

	@Override
	void pushRenderTarget(RenderTarget target) {
		// Eight slots: at depth 7 a push would reach index 8, so it throws and the stack stays as
		// it was.
		if (targetDepth + 1 >= targetStack.length) {
			throw new RuntimeException("");
		}
		// Pre-increment, so the first push goes to slot 0.
		targetStack[++targetDepth] = target;
		onTargetBound();
	}

	@Override
	void popRenderTarget(RenderTarget target) {
		// Pops must mirror pushes: only the current target may be popped; any other throws and
		// leaves the stack as it was.
		if (targetDepth < 0 || targetStack[targetDepth] != target) {
			throw new RuntimeException("");
		}
		// Clears the slot so the stack keeps no reference to the popped target.
		targetStack[targetDepth--] = null;
		// The viewport follows the target now on top; if none is left it keeps its last setting.
		onTargetBound();
	}

	/** A target was bound: the viewport follows its size. */
	void onTargetBound() {
		RenderTarget target = getCurrentSurface(0);
		if (target != null) {
			// The viewport always covers the whole target from its origin.
			setViewport(0, 0, target.getWidth(), target.getHeight());
		}
	}

	/** The framebuffer drawn into, or null while drawing goes to the surface. */
	FrameBuffer currentFramebuffer;
	/** The current framebuffer's attachments changed since the viewport last followed it. */
	boolean framebufferDirty;

	FrameBuffer getCurrent(int dummy) {
		return currentFramebuffer;
	}

	@Override
	public boolean canAllocateBuffers() {
		return true;
	}

	/** The heap the toolkit switch sizes for this toolkit; buffers are taken from it from now on. */
	@Override
	public void setBuffer(NativeHeap heap) {
		// Later allocateHeap calls use this heap; nothing is allocated here.
		nativeHeap = heap;
	}

	/** The current framebuffer is to be applied again before the next draw. */
	void markDirty() {
		framebufferDirty = true;
	}

	/** Applies the current framebuffer again now, its attachments having changed while bound. */
	void flush() {
		// The flag is cleared first; then the viewport is set from the top target, as after a
		// bind.
		framebufferDirty = false;
		onTargetBound();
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
		// Keeps the transform object itself and loads viewMatrix from it, so both describe the
		// same view until either is set again.
		viewMatrix.load(transform);
	}

	/** Takes the fog colour and water fog plane of the environment the next draws are in. */
	void applyEnvironment(int pass, LocationKey key) {
		environment = key;
		// A null key still sets environment to null but leaves fogColour at its last value; pass
		// takes no part.
		if (key != null) {
			fogColour = key.fogColour * -1996867955;
		}
	}

	/** Added to pixel coordinates before they go to clip space: half a pixel where texel centres lie there. */
	float pixelOffset;
	/** The 2D quad pass canvases fill in, the quad's vertex buffer and its layout. */
	BaseRenderPass renderPass;
	VertexBuffer shaderProgram;
	FilterHolder renderState;
	/** Pixels of the current target to clip space. */
	Matrix4 matrix = new Matrix4();
	/** Index data goes to index buffers big-endian. */
	boolean bigEndianIndices;
	/** 0 when vertex colours are written R, G, B, A; else B, G, R, A. */
	int colorOrder;
	/** The factor vertex alphas are scaled by. */
	float alphaScale = 1.0F;
	boolean depthMask = true;
	/** Native addresses of scratchBuffer, under the names the uploads read them by. */
	long bufferHandle;
	long uploadFlags;
	/** Staging for 128 by 128 shading textures. */
	byte[] shadingPixels = new byte[65536];
	/** Index staging for ground batches. */
	ByteBuffer indexBuffer;
	/** The texture definitions ground batches look their materials up in. */
	TextureProvider materials;
	/** The largest texture size level (log2) a ground batch has asked for. */
	int usedTextureLevel;
	Matrix4 projectionFix = new Matrix4();

	float getOffset() {
		return pixelOffset;
	}

	/** Ready for a 2D quad: the quad pass and its buffers exist, and the 2D state is set. */
	void beginDraw() {
		// Stride 12 is three floats per vertex, x, y and z, with no padding.
		setCapacity(12);
		prepare2D();
	}

	/**
	 * Makes the 2D quad pass if not made yet, with the unit quad as two triangles of vertices
	 * stride bytes apart, each starting with its x, y and z.
	 */
	void setCapacity(int stride) {
		// Built only once: later calls return here whatever stride they pass, so the first stride
		// fixes the layout.
		if (renderPass != null) {
			return;
		}
		ByteBuffer buffer = scratchBuffer;
		buffer.clear();
		// Six (x, y) pairs: the triangles (0,0), (1,0), (1,1) and (0,0), (1,1), (0,1) cover the
		// unit square.
		float[] corners = { 0.0F, 0.0F, 1.0F, 0.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F };
		for (int vertex = 0; vertex < 6; vertex++) {
			buffer.putFloat(corners[vertex * 2]);
			buffer.putFloat(corners[vertex * 2 + 1]);
			buffer.putFloat(0.0F);
			// Zero floats fill each vertex out to stride: 12 adds none and 20 adds two; a stride
			// that is not a multiple of 4 rounds up, so 14 takes 16 bytes.
			for (int pad = 12; pad < stride; pad += 4) {
				buffer.putFloat(0.0F);
			}
		}
		// position is now the byte count, six times the stride when that is a multiple of 4: 72
		// bytes at stride 12.
		byte[] data = new byte[buffer.position()];
		// flip sets the limit to the bytes written and rewinds, so get copies exactly those bytes;
		// the clear that follows leaves the buffer ready for others.
		buffer.flip();
		buffer.get(data);
		buffer.clear();
		shaderProgram = createVertexBuffer(false);
		shaderProgram.upload(stride, data, data.length);
		renderState = createFilterHolder(new PackedFlagSet[] { new PackedFlagSet(new ChunkType[] { ChunkType.CHUNK_0 }) });
		// The pass reads its buffers from these two fields, so both are set before it is used.
		renderPass = new DefaultRenderPass(this);
		renderPass.shaderProgram = shaderProgram;
		renderPass.renderState = renderState;
	}

	/** 0 draws opaque, 1 blends by alpha, 2 adds. */
	void setAlpha(int blend) {
		setBlendMode(blend);
	}

	abstract void setBlendMode(int mode);

	abstract void prepare2D();

	int[] getPixelRegion(int x, int y, int width, int height) {
		return az(x, y, width, height);
	}

	/** A texture holding a width by height image of packed pixels, scan apart. */
	abstract Texture createTexture(int width, int height, boolean mipmapped, int[] pixels, int offset, int scan);

	abstract DynamicTexture createDynamicTexture(TextureFormat format, ScriptOpHandler type, int width, int height);

	abstract Texture createStaticTexture(TextureFormat format, ScriptOpHandler type, int width, int height);

	abstract Texture createIntTexture(int width, int height, boolean mipmapped, int[] pixels);

	abstract Texture createByteTexture(TextureFormat format, int width, int height, boolean mipmapped, byte[] pixels);

	abstract boolean supportsFormat(TextureFormat format, ScriptOpHandler type);

	abstract IndexBuffer createIndexBuffer(boolean dynamic);

	/** Vertex alphas are scaled by this from the next draw. */
	void setAlphaScale(float scale) {
		// The field is set before the toolkit call, so it already holds the new factor while that
		// call runs.
		alphaScale = scale;
		applyAlphaScale(scale);
	}

	abstract void applyAlphaScale(float scale);

	void setDepthMask(boolean enabled) {
		// Only a change reaches the toolkit; repeating the current setting makes no call.
		if (enabled != depthMask) {
			depthMask = enabled;
			applyDepthMask(enabled);
		}
	}

	abstract void applyDepthMask(boolean enabled);

	void setFilters(FilterHolder holder) {
		setFilterHolder(holder);
	}

	belrebex.memory.heap.NativeHeapBuffer allocateHeap(int size, boolean clear) {
		// Returns whatever method786 gives; setBuffer must have set nativeHeap before the first
		// call.
		return nativeHeap.method786(size, clear);
	}

	void markUsed(int level) {
		// Keeps the largest level seen; nothing here lowers it.
		if (level > usedTextureLevel) {
			usedTextureLevel = level;
		}
	}

	// The 2D quad pass's calls.
	abstract void selectUnit(int unit);

	abstract void bindUnitSource(Texture texture);

	/** The texture matrix setStage loads for the selected unit. */
	abstract Matrix4 getUnitTransform();

	abstract void setStage(Stage stage);

	abstract void setLoopModes(LoopMode rgb, LoopMode alpha);

	abstract void setColorPhase(int argument, Phase source);

	abstract void setAlphaPhase(int argument, Phase source);

	@Override
	public void setViewMatrix(Matrix4 view) {
		viewMatrix.copyFrom(view);
	}

	abstract void setMatrices(Matrix4 model, Matrix4 view, Matrix4 projection);

	void bindShader(int stream, VertexBuffer buffer) {
		bindVertexBuffer(stream, buffer);
	}

	/** Binds the buffer as the only vertex stream. */
	void bindVertexBuffer(VertexBuffer buffer) {
		// Streams bound earlier are dropped first, so only stream 0 stays bound.
		resetStreams();
		bindVertexBuffer(0, buffer);
	}

	void setVertexBuffer(int stream, VertexBuffer buffer) {
		bindVertexBuffer(stream, buffer);
	}

	void setIndexData(FilterHolder holder) {
		setFilterHolder(holder);
	}

	void setVertexLayout(FilterHolder holder) {
		setFilterHolder(holder);
	}

	/** Draws primitiveCount primitives of this kind from the bound vertices, from vertex first. */
	abstract void drawPrimitives(SlotType kind, int first, int primitiveCount);

	/**
	 * Draws primitiveCount primitives of this kind from the bound index buffer, from index
	 * firstIndex, over vertices firstVertex to firstVertex + vertexCount.
	 */
	abstract void drawPrimitives(SlotType kind, int firstVertex, int vertexCount, int firstIndex, int primitiveCount);

	/** Unbinds the selected unit's texture. */
	abstract void clearUnit();

	/** The combine mode of the 2D draws. */
	void setOffsetX(int op) {
		applyCombineOp(op);
	}

	/** The ARGB colour of the 2D draws. */
	void setOffsetY(int argb) {
		applyDrawColour(argb);
	}

	abstract void applyCombineOp(int op);

	abstract void applyDrawColour(int argb);

	/** Applies the toolkit's clip space correction to a world-view-projection matrix. */
	void fillProjectionMatrix(Matrix4 transform) {
		transform.multiply(projectionFix);
	}

	abstract VertexBuffer createVertexBuffer(boolean dynamic);

	/** A static buffer for indexCount 16-bit indices; its size is set by the upload that follows. */
	VertexBuffer createVertexBuffer(int indexCount) {
		// indexCount takes no part; the call is the same as createVertexBuffer(false).
		return createVertexBuffer(false);
	}

	abstract IndexBuffer getIndexBuffer(int indexCount);

	abstract FilterHolder createFilterHolder(PackedFlagSet[] streams);

	abstract void setFilterHolder(FilterHolder holder);

	abstract void bindVertexBuffer(int stream, VertexBuffer buffer);

	abstract void bindIndexBuffer(IndexBuffer buffer);

	/** Unbinds every vertex stream before a new set is bound. */
	abstract void resetStreams();

	abstract CubeMap getCubeMap();
}
