/*
 * Keeps a copy of fixed-function GL state so that repeated settings make no GL call.
 * activeTextureUnit, boundTextures, combineModes, blendMode, lightingEnabled and currentAlpha
 * mirror GL, and every change must go through their setters, or the copy and GL drift apart. 2D
 * drawing goes through begin2D, which makes the selected surface current, flushes a dirty
 * framebuffer, loads a pixel projection once until in2D is cleared, and unbinds unit 0. Any method
 * that loads other matrices clears in2D. GL objects released from any thread are queued in locked
 * lists and deleted by deletePending, which swapBuffers runs after each frame.
 */
import prinevio.OpenGL;

import java.util.ArrayList;

/**
 * The OpenGL toolkit: draws through the prinevio binding with the fixed-function pipeline and,
 * where the driver has them, buffer objects and shaders. It caches the texture units, the blend
 * mode and the texture combine state, so setting the state already in force makes no GL call.
 */
public abstract class OpenGLToolkit extends HardwareRenderer {
	/** Texture environment parameters of the combine extension. */
	static final int GL_TEXTURE_ENV = 8960;
	static final int GL_TEXTURE_ENV_MODE = 8704;
	static final int GL_TEXTURE_ENV_COLOR = 8705;
	static final int GL_COMBINE = 34160;
	static final int GL_COMBINE_RGB = 34161;
	static final int GL_COMBINE_ALPHA = 34162;
	static final int GL_SOURCE0_RGB = 34176;
	static final int GL_SOURCE0_ALPHA = 34184;
	static final int GL_OPERAND0_RGB = 34192;
	static final int GL_OPERAND0_ALPHA = 34200;
	static final int GL_MODULATE = 8448;
	static final int GL_REPLACE = 7681;
	static final int GL_ADD = 260;
	static final int GL_ADD_SIGNED = 34164;
	/** The combine function of each texture combine mode. */
	static final int[] COMBINE_FUNCTIONS = { GL_MODULATE, GL_REPLACE, GL_ADD, GL_ADD_SIGNED };

	OpenGL openGL;
	/** Whether multi-byte values go to GL buffers big-endian. */
	boolean bigEndian;
	/**
	 * The pixel type packed ARGB ints are uploaded as with GL_BGRA: plain bytes where an int's
	 * bytes lie B, G, R, A in memory (little-endian), else GL_UNSIGNED_INT_8_8_8_8_REV.
	 */
	int intPixelFormat;
	/** The same as intPixelFormat, under the names the cube map and rectangle texture code read. */
	int bgraPixelType;
	/**
	 * The constructor sets this to the same value as intPixelFormat.
	 */
	int intPixelType;
	boolean supportsNpotTextures;
	boolean supportsRectangleTextures;
	/**
	 * Starts true. When false, setTextureCombineMode falls back to plain modulate for every mode.
	 */
	boolean supportsCombine = true;
	/** The driver has ARB vertex buffer objects; without them vertex and index data stay in native memory. */
	boolean supportsBufferObjects;
	/** Read the framebuffer back with glReadPixels instead of copying it into a texture. */
	boolean useReadback;
	/** Highlighted ground is drawn in the fog colour of its environment. */
	boolean highlightEnabled;
	/** Bytes held by the buffer objects now alive. */
	int bufferMemory;
	/** Bytes held by the textures now alive. */
	int textureMemory;
	/** The intensity of the current light, set with IA. */
	float currentAlpha = -1.0F;
	/**
	 * resetState clears this many units. It starts at 1 and must not exceed the four slots of
	 * boundTextures and combineModes.
	 */
	int textureUnitCount = 1;
	/**
	 * Copy of the GL active unit, starting at 0. It indexes boundTextures and combineModes, so it
	 * must stay below 4.
	 */
	int activeTextureUnit;
	/**
	 * What each unit has bound, with null meaning none. bindTexture compares against this entry to
	 * skip binds that would change nothing.
	 */
	Texture[] boundTextures = new Texture[4];
	Texture defaultTexture;
	/** The program made current with glUseProgram, or null for the fixed pipeline. */
	AbstractRenderer activeProgram;
	/**
	 * -1 means not yet set, so the first setBlendMode call always reaches GL.
	 */
	int blendMode = -1;
	/**
	 * -1 per unit means unknown. Each unit holds it at start and again after any direct
	 * setTextureCombine, so the next setTextureCombineMode on that unit always issues its calls.
	 */
	int[] combineModes = { -1, -1, -1, -1 };
	/**
	 * Starts false, matching GL's initial lighting state, so the first enable is sent.
	 */
	boolean lightingEnabled;
	/**
	 * True once prepare2D has loaded the pixel projection. Every method that loads other matrices,
	 * changes the viewport or switches surface clears it.
	 */
	boolean in2D;
	// Room for 65536 two-byte indices.
	RSByteBuffer indexDataBuffer = new RSByteBuffer(131072);
	MaterialProvider materialProvider;
	/** The vertex buffers bound to each stream, and the index buffer streamed draws share. */
	VertexBuffer[] streams = new VertexBuffer[4];
	/**
	 * Created on the first getIndexBuffer call.
	 */
	IndexBuffer streamIndices;
	/** GL names to delete on the drawing thread, with the sizes they held. */
	ArrayList<int[]> pendingBufferDeletes = new ArrayList<>();
	ArrayList<int[]> pendingRenderbufferDeletes = new ArrayList<>();
	ArrayList<Integer> pendingProgramDeletes = new ArrayList<>();
	ArrayList<Integer> pendingShaderDeletes = new ArrayList<>();
	ArrayList<int[]> pendingTextureDeletes = new ArrayList<>();

	OpenGLToolkit(OpenGL openGL, TextureProvider provider) {
		super(provider);
		this.openGL = openGL;
		// byteOrder comes from the superclass; only the value 1 is taken as big-endian.
		bigEndian = byteOrder == 1;
		intPixelFormat = bigEndian ? 33639 : 5121;
		bgraPixelType = intPixelFormat;
		intPixelType = intPixelFormat;
		// Both caches resolve ids through getTexture, so a texture lookup and a shader lookup give
		// the same texture for the same id.
		textureCache = this::getTexture;
		shaderCache = textureCache;
	}

	/** The internal format a texture of this format and element type is stored in. */
	static int getInternalFormat(TextureFormat format, ScriptOpHandler type) {
		// Float data gets a float internal format chosen by channel count, with alpha-only matched
		// first. The DXT formats get their compressed formats. Every other format keeps the client
		// pixel format from getPixelFormat.
		if (type == ScriptOpHandler.FLOAT) {
			// GL_ALPHA32F, GL_LUMINANCE32F, GL_LUMINANCE_ALPHA32F, GL_RGB32F and GL_RGBA32F
			if (format == TextureFormat.ALPHA) {
				return 34838;
			}
			switch (format.channelCount * 2073777007) {
				case 1:
					return 34840;
				case 2:
					return 34841;
				case 3:
					return 34837;
				default:
					return 34836;
			}
		}
		if (format == TextureFormat.DXT1) {
			return 33777;
		}
		if (format == TextureFormat.DXT5) {
			return 33779;
		}
		return getPixelFormat(format);
	}

	/** The GL pixel format of client data in this format. */
	static int getPixelFormat(TextureFormat format) {
		// Alpha-only is matched before the channel-count switch, so it never reaches the switch's
		// cases.
		if (format == TextureFormat.ALPHA) {
			return 6406;
		}
		switch (format.channelCount * 2073777007) {
			case 1:
				return 6409;
			case 2:
				return 6410;
			case 3:
				return 6407;
			default:
				return 6408;
		}
	}

	/** The GL type of the elements of client data of this type. */
	static int getPixelType(ScriptOpHandler type) {
		// Every non-float type, compressed formats included, is sent as unsigned bytes.
		return type == ScriptOpHandler.FLOAT ? 5126 : 5121;
	}

	RenderTarget getDisplayConfig(int dummy) {
		return getCurrentSurface(dummy);
	}

	void setActiveTextureUnit(int unit) {
		// GL is called only when the unit changes. Code that calls glActiveTexture directly leaves
		// activeTextureUnit wrong, and later binds then land on the wrong unit.
		if (unit != activeTextureUnit) {
			OpenGL.glActiveTexture(33984 + unit);
			activeTextureUnit = unit;
		}
	}

	/** Binds the texture to the active unit, enabling its target there; null disables the unit. */
	void bindTexture(Texture texture) {
		Texture bound = boundTextures[activeTextureUnit];
		// Passing null when the unit has nothing bound returns here, so bound is never null at the
		// disable below.
		if (bound == texture) {
			return;
		}
		if (texture == null) {
			OpenGL.glDisable(bound.target);
		} else {
			// A unit keeps one texture target enabled at a time. When the target kind changes, for
			// example from a 2D texture to a cube map, the old one is disabled, or both would stay
			// on.
			if (bound == null) {
				OpenGL.glEnable(texture.target);
			} else if (bound.target != texture.target) {
				OpenGL.glDisable(bound.target);
				OpenGL.glEnable(texture.target);
			}
			OpenGL.glBindTexture(texture.target, texture.textureId);
		}
		// Recorded after the GL calls, so the next bind compares against what GL now holds.
		boundTextures[activeTextureUnit] = texture;
	}

	/** Binds the texture with this id on unit 0; a negative id binds none. */
	void setTexture(int textureId) {
		// Always unit 0, which stays active afterwards.
		setActiveTextureUnit(0);
		bindTexture(textureId < 0 ? null : getTexture(textureId));
	}

	void setTexture(Texture texture) {
		setActiveTextureUnit(0);
		bindTexture(texture);
	}

	/** The texture made from texture definition id, loaded on first use. */
	abstract Texture getTexture(int textureId);

	/** The state a pass of ground draws in: the texture of material id (none for -1), light and fog. */
	void setState(int materialId, boolean lit, boolean fogged) {
		setTexture(materialId);
		setLightingEnabled(lit);
		// Fog is switched with direct calls and is not cached, unlike lighting.
		if (fogged) {
			OpenGL.glEnable(2912);
		} else {
			OpenGL.glDisable(2912);
		}
	}

	/** Combine functions by LoopMode code, and combine sources by Phase value. */
	static final int[] LOOP_FUNCTIONS = { GL_REPLACE, GL_MODULATE, GL_ADD, GL_ADD_SIGNED, 34165 };
	/**
	 * LoopMode codes must lie in 0 to 4 and Phase values in 0 to 3, or these lookups throw.
	 */
	static final int[] PHASE_SOURCES = { 5890, 34167, 34168, 34166 };

	/** The view and projection lights are drawn with, and the texture matrix of the next stage. */
	Matrix4 defaultViewMatrix = new Matrix4();
	Matrix4 defaultProjMatrix = new Matrix4();
	Matrix4 stageMatrix = new Matrix4();

	/** Loads model then view into the model view matrix, and the projection. */
	void multiplyMatrices(Matrix4 model, Matrix4 view, Matrix4 projection) {
		// A new matrix is made on every call, so nothing is shared between calls.
		Matrix4 modelView = new Matrix4();
		modelView.multiply(model, view);
		OpenGL.glMatrixMode(5888);
		OpenGL.glLoadMatrixf(modelView.values, 0);
		OpenGL.glMatrixMode(5889);
		OpenGL.glLoadMatrixf(projection.values, 0);
		// The matrix mode is left at model view, as setStage and updateProjectionView also leave
		// it, so later loads go there by default.
		OpenGL.glMatrixMode(5888);
		// The model view no longer holds the 2D setup, so the next prepare2D must reload it.
		in2D = false;
	}

	/** How the active unit combines its colour and its alpha. */
	void setTextureWrap(LoopMode rgb, LoopMode alpha) {
		// Goes through setTextureCombine, which marks the unit's combine mode as unknown.
		setTextureCombine(LOOP_FUNCTIONS[rgb.code], LOOP_FUNCTIONS[alpha.code]);
	}

	/** Where colour argument argument of the active unit comes from. */
	void setCombineMode(int argument, Phase source) {
		setCombineRgbOperand(argument, PHASE_SOURCES[source.value], 768);
	}

	void setCombineAlpha(int argument, Phase source) {
		setCombineAlphaOperand(argument, PHASE_SOURCES[source.value], 770);
	}

	void bindShadowBuffer(Texture shadowMap) {
		bindTexture(shadowMap);
	}

	/** The matrix setStage gives the texture coordinates of a stage. */
	Matrix4 getMatrixStack() {
		return stageMatrix;
	}

	/** Loads the matrix from getMatrixStack as the texture matrix of the stage's unit. */
	void setStage(Stage stage) {
		// Switches to the stage's unit only for the load, then returns to unit 0 and model view.
		// Callers find unit 0 active whatever unit was active before.
		setActiveTextureUnit(stage.value);
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadMatrixf(stageMatrix.values, 0);
		OpenGL.glMatrixMode(5888);
		setActiveTextureUnit(0);
	}

	/**
	 * Draws primitiveCount primitives of the slot's kind (triangles, strips, fans, lines, line
	 * strips, points) from the bound index buffer, starting at index firstIndex, with vertices
	 * from firstVertex to firstVertex + vertexCount.
	 */
	void setSlot(SlotType kind, int firstVertex, int vertexCount, int firstIndex, int primitiveCount) {
		int mode;
		int indices;
		switch (kind.code) {
			case 1:
				mode = 5;
				// Strips and fans share vertices, so n triangles need n + 2 indices. For example,
				// 4 triangles use 6.
				indices = primitiveCount + 2;
				break;
			case 2:
				mode = 6;
				indices = primitiveCount + 2;
				break;
			case 3:
				mode = 1;
				// Separate lines take two indices each.
				indices = primitiveCount * 2;
				break;
			case 4:
				mode = 3;
				// A strip of n lines takes n + 1 indices.
				indices = primitiveCount + 1;
				break;
			case 5:
				mode = 0;
				indices = primitiveCount;
				break;
			default:
				mode = 4;
				// Separate triangles take three indices each, so 4 triangles use 12.
				indices = primitiveCount * 3;
				break;
		}
		// The end vertex is inclusive, hence the -1. firstIndex becomes a byte offset at two bytes
		// per index, so 30 becomes 60.
		OpenGL.glDrawRangeElements(mode, firstVertex, firstVertex + vertexCount - 1, indices, 5123, firstIndex * 2L);
	}

	/** The combine function of a texture combine mode. */
	int getCombineFunction(int mode) {
		// Only reached from setTextureCombineMode with a non-zero mode, so the valid modes are 1
		// to 3 and index 0 is never read there.
		return COMBINE_FUNCTIONS[mode];
	}

	/** How the active unit combines its texture with the colour before it; 0 is plain modulate. */
	void setTextureCombineMode(int mode) {
		// Cached per unit. The comparison uses the active unit's entry, so select the unit first.
		if (combineModes[activeTextureUnit] == mode) {
			return;
		}
		// Without combine support every mode falls back to modulate. The requested mode is still
		// stored, so asking for it again makes no call.
		if (mode == 0 || !supportsCombine) {
			OpenGL.glTexEnvi(GL_TEXTURE_ENV, GL_TEXTURE_ENV_MODE, GL_MODULATE);
		} else {
			OpenGL.glTexEnvi(GL_TEXTURE_ENV, GL_TEXTURE_ENV_MODE, GL_COMBINE);
			// setTextureCombine resets the entry to -1. The store below must come after it, so the
			// cache ends up holding mode.
			setTextureCombine(getCombineFunction(mode), GL_MODULATE);
		}
		combineModes[activeTextureUnit] = mode;
	}

	void setTextureCombine(int rgbFunction, int alphaFunction) {
		OpenGL.glTexEnvi(GL_TEXTURE_ENV, GL_TEXTURE_ENV_MODE, GL_COMBINE);
		OpenGL.glTexEnvi(GL_TEXTURE_ENV, GL_COMBINE_RGB, rgbFunction);
		OpenGL.glTexEnvi(GL_TEXTURE_ENV, GL_COMBINE_ALPHA, alphaFunction);
		// A direct pair of functions has no mode number, so the cache is marked unknown and the
		// next setTextureCombineMode always reaches GL.
		combineModes[activeTextureUnit] = -1;
	}

	void setCombineRgbOperand(int argument, int source, int operand) {
		// argument is added to the first source and operand enums, so 0, 1 and 2 address the three
		// combine arguments.
		OpenGL.glTexEnvi(GL_TEXTURE_ENV, GL_SOURCE0_RGB + argument, source);
		OpenGL.glTexEnvi(GL_TEXTURE_ENV, GL_OPERAND0_RGB + argument, operand);
	}

	void setCombineAlphaOperand(int argument, int source, int operand) {
		OpenGL.glTexEnvi(GL_TEXTURE_ENV, GL_SOURCE0_ALPHA + argument, source);
		OpenGL.glTexEnvi(GL_TEXTURE_ENV, GL_OPERAND0_ALPHA + argument, operand);
	}

	void setTextureEnvColor(float red, float green, float blue, float alpha) {
		// There is one constant colour per unit. applyDrawColour, applyAlphaScale and setFogParams
		// all write it, and each overwrites the others.
		OpenGL.glTexEnvfv(GL_TEXTURE_ENV, GL_TEXTURE_ENV_COLOR, new float[] { red, green, blue, alpha }, 0);
	}

	/** 0 draws opaque, 1 blends by alpha, 2 adds, 3 multiplies with what is drawn. */
	void setBlendMode(int mode) {
		if (mode == blendMode) {
			return;
		}
		if (mode == 0) {
			OpenGL.glDisable(3042);
		} else {
			// blendMode <= 0 covers both blending off and the unset -1, so blending is enabled
			// exactly when coming from one of those states.
			if (blendMode <= 0) {
				OpenGL.glEnable(3042);
			}
			if (mode == 1) {
				OpenGL.glBlendFunc(770, 771);
			} else if (mode == 2) {
				OpenGL.glBlendFunc(770, 1);
			} else {
				OpenGL.glBlendFunc(774, 0);
			}
		}
		blendMode = mode;
	}

	void setLightingEnabled(boolean enabled) {
		// Cached like the texture state. A direct glEnable or glDisable of lighting would leave
		// lightingEnabled wrong.
		if (enabled != lightingEnabled) {
			if (enabled) {
				OpenGL.glEnable(2896);
			} else {
				OpenGL.glDisable(2896);
			}
			lightingEnabled = enabled;
		}
	}

	/** Sets the intensity of the ambient light. */
	public void IA(float intensity) {
		// currentAlpha starts at -1, so the first call always reaches GL. The alpha of the ambient
		// colour stays 1.
		if (intensity != currentAlpha) {
			currentAlpha = intensity;
			OpenGL.glLightModelfv(2899, new float[] { intensity, intensity, intensity, 1.0F }, 0);
		}
	}

	/** Back to the state 2D drawing starts from: unit 0 alone, modulated, alpha blended. */
	public void resetState() {
		// Walks the units from the highest down, so the loop ends with unit 0 active. Each unit is
		// unbound and set back to modulate.
		for (int unit = textureUnitCount - 1; unit >= 0; unit--) {
			setActiveTextureUnit(unit);
			bindTexture(null);
			setTextureCombineMode(0);
		}
		setBlendMode(1);
		setLightingEnabled(false);
		// Forces the next prepare2D to reload its projection.
		in2D = false;
	}

	/** Sets up drawing in pixels of the current target, top-left at 0, 0, without depth or light. */
	void prepare2D() {
		// Skips the GL calls while the projection is still the 2D one. Anything that loads another
		// matrix clears in2D.
		if (in2D) {
			return;
		}
		// Without a render target bound, drawing goes to the canvas's surface.
		RenderTarget target = getCurrentSurface(0);
		int width = target == null ? surfaceWidth() : target.getWidth();
		int height = target == null ? surfaceHeight() : target.getHeight();
		// Depth and fog are turned off with raw calls. The depthTest flag, which triangle reads,
		// is left as it was.
		OpenGL.glDisable(2929);
		OpenGL.glDisable(2912);
		setLightingEnabled(false);
		OpenGL.glMatrixMode(5889);
		OpenGL.glLoadIdentity();
		// Top and bottom are swapped so that y grows downward. For an 800 by 600 target, (0, 0) is
		// the top-left corner and (800, 600) the bottom-right.
		OpenGL.glOrtho(0.0, width, height, 0.0, -1.0, 1.0);
		OpenGL.glMatrixMode(5888);
		OpenGL.glLoadIdentity();
		in2D = true;
	}

	@Override
	public void setViewport(int x, int y, int width, int height) {
		OpenGL.glViewport(x, y, width, height);
		// Clears in2D so the next 2D draw rebuilds its projection.
		in2D = false;
	}

	/** Reads width by height pixels at x, y (from the top) of the current target, top row first. */
	@Override
	public int[] az(int x, int y, int width, int height) {
		RenderTarget target = getCurrentSurface(0);
		int targetHeight = target == null ? surfaceHeight() : target.getHeight();
		int[] rows = new int[width * height];
		// GL counts rows from the bottom, so the top-down y is converted. On a 600-high target, y
		// 10 with height 20 reads from GL row 570.
		OpenGL.glReadPixelsi(x, targetHeight - y - height, width, height, 32993, intPixelFormat, rows, 0);
		int[] pixels = new int[width * height];
		// GL returns the bottom row first, so rows are copied in reverse and pixels begins with
		// the top row.
		for (int row = 0; row < height; row++) {
			System.arraycopy(rows, (height - row - 1) * width, pixels, row * width, width);
		}
		return pixels;
	}

	/** Points the vertex arrays at the attributes; a null one disables its array. */
	void setVertexAttributes(VertexAttribute position, VertexAttribute normal, VertexAttribute colour, VertexAttribute texCoord) {
		bindAttribute(position, 32884);
		bindAttribute(normal, 32885);
		bindAttribute(colour, 32886);
		bindAttribute(texCoord, 32888);
	}

	/** Enables the client array of this kind for the attribute, or disables it for null. */
	abstract void bindAttribute(VertexAttribute attribute, int arrayKind);

	/** A vertex source over size bytes of native memory, copied into a buffer object if there are any. */
	abstract VertexSource createAttributeSource(int stride, belrebex.memory.heap.NativeHeapBuffer data, int size, boolean dynamic);

	/** A vertex buffer object holding size bytes of vertices stride apart; null data leaves it undefined. */
	VertexBuffer createVertexBuffer(int stride, byte[] data, int size, boolean dynamic) {
		// dynamic is passed negated. The buffer is filled at once, while the overload below leaves
		// it empty.
		VertexBuffer buffer = new VertexBuffer(this, !dynamic);
		buffer.upload(stride, data, size);
		return buffer;
	}

	@Override
	VertexBuffer createVertexBuffer(boolean dynamic) {
		return new VertexBuffer(this, !dynamic);
	}

	/** The shared index buffer draws stream their indices through, grown to hold indexCount. */
	@Override
	IndexBuffer getIndexBuffer(int indexCount) {
		// Made on the first call, with two-byte indices.
		if (streamIndices == null) {
			streamIndices = new IndexBuffer(this, ScriptOpHandler.shortIndices, false);
		}
		// Only grows, never shrinks: indexCount 100 reformats when getCount() is below 200. The
		// one buffer is shared by every streamed draw, so a later call may reformat it while an
		// earlier caller still holds it.
		if (streamIndices.getCount() < indexCount * 2) {
			streamIndices.setFormat(indexCount);
		}
		return streamIndices;
	}

	@Override
	void bindVertexBuffer(int stream, VertexBuffer buffer) {
		// streams only records the buffer. GL has a single array-buffer binding, so the buffer
		// bound last is the one in force.
		streams[stream] = buffer;
		OpenGL.glBindBufferARB(34962, buffer.glName);
	}

	@Override
	void bindIndexBuffer(IndexBuffer buffer) {
		OpenGL.glBindBufferARB(34963, buffer.glName);
	}

	@Override
	void resetStreams() {
		// Clears the record and unbinds the array buffer, so later client-array pointers read from
		// client memory.
		java.util.Arrays.fill(streams, null);
		OpenGL.glBindBufferARB(34962, 0);
	}

	void bindIndexBuffer(OpenGlIndexBuffer buffer) {
		OpenGL.glBindBufferARB(34963, buffer.glName);
	}

	void bindVertexBuffer(OpenGlVertexBuffer buffer) {
		OpenGL.glBindBufferARB(34962, buffer.glName);
	}

	/** Draws count vertices of the bound arrays from first as primitives of this kind. */
	void drawArrays(int primitive, int first, int count) {
		OpenGL.glDrawArrays(primitive, first, count);
	}

	/** Draws count indices of the buffer from index offset as primitives of this kind. */
	void drawElements(GlIndexBuffer indices, int primitive, int offset, int count) {
		OpenGL.glBindBufferARB(34963, indices.glName);
		// The offset counts indices and becomes bytes through indexSize(): 10 indices of 2 bytes
		// start 20 bytes in.
		OpenGL.glDrawElements(primitive, count, indices.type, (long) offset * indices.indexSize());
	}

	/** Index data for the terrain: an element buffer object where the driver has them, else native memory. */
	GpuBuffer createIndexBuffer(int type, byte[] data, int length, boolean dynamic) {
		// Without buffer objects, index data stays in native memory and drawElements reads it by
		// address.
		if (supportsBufferObjects) {
			return new OpenGlIndexBuffer(this, type, data, length, dynamic);
		}
		return new NativeIndexBuffer(this, type, data, length);
	}

	/**
	 * Draws count 16-bit indices from index offset; native memory is read at its address with no
	 * element buffer bound.
	 */
	void drawElements(GpuBuffer indices, int primitive, int offset, int count) {
		OpenGL.glBindBufferARB(34963, indices.getBufferId());
		// The offset counts indices and is added at two bytes each, so offset 10 adds 20 bytes.
		OpenGL.glDrawElements(primitive, count, 5123, indices.getBufferAddress() + (long) offset * 2);
	}

	/** The drawing colour, ARGB, of the vertices that carry none. */
	void setColor(int argb) {
		applyDrawColour(argb);
	}

	/** drawElements under the name the terrain shadows call it by. */
	void drawIndexed(GpuBuffer indices, int primitive, int offset, int count) {
		drawElements(indices, primitive, offset, count);
	}

	/** The buffer object is deleted at the next flush, on the drawing thread. */
	void deleteBuffer(int name, int size) {
		// Locked because releases may come from other threads. The GL delete itself is left to
		// deletePending.
		synchronized (pendingBufferDeletes) {
			pendingBufferDeletes.add(new int[] { name, size });
		}
	}

	/**
	 * When deletePending deletes the renderbuffer, its size is subtracted from bufferMemory, not
	 * textureMemory.
	 */
	void releaseRenderbuffer(int name, int size) {
		synchronized (pendingRenderbufferDeletes) {
			pendingRenderbufferDeletes.add(new int[] { name, size });
		}
	}

	void releaseTexture(int name, int size) {
		synchronized (pendingTextureDeletes) {
			pendingTextureDeletes.add(new int[] { name, size });
		}
	}

	void releaseProgram(int program) {
		synchronized (pendingProgramDeletes) {
			pendingProgramDeletes.add(program);
		}
	}

	void releaseShader(int shader) {
		synchronized (pendingShaderDeletes) {
			pendingShaderDeletes.add(shader);
		}
	}

	/** Milliseconds of animation time the texture effects are drawn at. */
	int clock;
	/** World units over which fog goes from none to full; no fog while 0. */
	int fogDepth;
	/**
	 * Gates float types in supportsFormat.
	 */
	boolean supportsFloatTextures;
	/** The fog ramp scale and range last set with setFogParams. */
	float fogScale;
	/**
	 * Only stored; setFogParams sends just the scale to GL.
	 */
	float fogRange;
	/**
	 * Filled by deleteObject and drained last by deletePending.
	 */
	ArrayList<Integer> pendingObjectDeletes = new ArrayList<>();

	/** Ticks of texture scrolling, which the animated texture effect offsets its frames by. */
	int scrollTick;
	/** The cube map environment mapped surfaces reflect, looked up through textureMatrix. */
	Texture environmentMap;
	float[] matrixBuffer = new float[16];

	Texture getEnvironmentMap() {
		return environmentMap;
	}

	/** Binds the texture of this texture definition id to the active unit; a negative id binds none. */
	void bindTexture(int textureId) {
		// Unlike setTexture(int), binds on whichever unit is active.
		bindTexture(textureId < 0 ? null : getTexture(textureId));
	}

	void setTextureMode(int mode) {
		setTextureCombineMode(mode);
	}

	void setTextureCombineModes(int rgbFunction, int alphaFunction) {
		setTextureCombine(rgbFunction, alphaFunction);
	}

	void setRgbSource(int argument, int source, int operand) {
		setCombineRgbOperand(argument, source, operand);
	}

	void setAlphaSource(int argument, int source, int operand) {
		setCombineAlphaOperand(argument, source, operand);
	}

	void setActiveTexture(int unit) {
		setActiveTextureUnit(unit);
	}

	/** How much of the fog ramp texture on the active unit shows: its colour alpha is scale. */
	void setFogParams(float scale, float range) {
		fogScale = scale;
		fogRange = range;
		// The colour stays white so only the alpha matters. This replaces any colour
		// applyDrawColour set on the unit.
		setTextureEnvColor(1.0F, 1.0F, 1.0F, scale);
	}

	void setTexEnvCombine(int rgbFunction, int alphaFunction) {
		setTextureCombine(rgbFunction, alphaFunction);
	}

	void setTexEnvSource(int argument, int source, int operand) {
		setCombineRgbOperand(argument, source, operand);
	}

	/** A shader or program object is deleted at the next flush, on the drawing thread. */
	void deleteObject(int object) {
		synchronized (pendingObjectDeletes) {
			pendingObjectDeletes.add(object);
		}
	}

	@Override
	void selectUnit(int unit) {
		setActiveTextureUnit(unit);
	}

	@Override
	void bindUnitSource(Texture texture) {
		bindTexture(texture);
	}

	@Override
	Matrix4 getUnitTransform() {
		return getMatrixStack();
	}

	@Override
	void setLoopModes(LoopMode rgb, LoopMode alpha) {
		setTextureWrap(rgb, alpha);
	}

	@Override
	void setColorPhase(int argument, Phase source) {
		setCombineMode(argument, source);
	}

	@Override
	void setAlphaPhase(int argument, Phase source) {
		setCombineAlpha(argument, source);
	}

	@Override
	void setMatrices(Matrix4 model, Matrix4 view, Matrix4 projection) {
		multiplyMatrices(model, view, projection);
	}

	@Override
	void drawPrimitives(SlotType kind, int first, int primitiveCount) {
		switch (kind.code) {
			case 1:
				drawArrays(5, first, primitiveCount + 2);
				break;
			case 2:
				drawArrays(6, first, primitiveCount + 2);
				break;
			case 3:
				drawArrays(1, first, primitiveCount * 2);
				break;
			case 4:
				drawArrays(3, first, primitiveCount + 1);
				break;
			case 5:
				drawArrays(0, first, primitiveCount);
				break;
			default:
				drawArrays(4, first, primitiveCount * 3);
				break;
		}
	}

	@Override
	void drawPrimitives(SlotType kind, int firstVertex, int vertexCount, int firstIndex, int primitiveCount) {
		setSlot(kind, firstVertex, vertexCount, firstIndex, primitiveCount);
	}

	@Override
	void clearUnit() {
		// The cast picks the Texture overload rather than the int one.
		bindTexture((Texture) null);
	}

	@Override
	void applyCombineOp(int op) {
		setTextureCombineMode(op);
	}

	@Override
	void applyDrawColour(int argb) {
		// argb >>> 24 is unsigned, so an alpha of 0x80 stays 128. For example, 0x80FF0000 gives
		// vertex colour bytes 255, 0, 0, 128 and a constant colour of 1, 0, 0 and about 0.502.
		OpenGL.glColor4ub((byte) (argb >> 16), (byte) (argb >> 8), (byte) argb, (byte) (argb >>> 24));
		// The same colour also goes into the texture constant, so combine modes that read the
		// constant see the draw colour.
		setTextureEnvColor((argb >> 16 & 0xff) / 255.0F, (argb >> 8 & 0xff) / 255.0F, (argb & 0xff) / 255.0F, (argb >>> 24) / 255.0F);
	}

	/** The constant colour's alpha, which the combine modes modulate alpha by, is the scale. */
	@Override
	void applyAlphaScale(float scale) {
		// White with the scale as alpha, replacing any colour applyDrawColour put there.
		setTextureEnvColor(1.0F, 1.0F, 1.0F, scale);
	}

	@Override
	void applyDepthMask(boolean enabled) {
		OpenGL.glDepthMask(enabled);
	}

	@Override
	Texture createTexture(int width, int height, boolean mipmapped, int[] pixels, int offset, int scan) {
		return GlTexture2D.createTexture2DFromInts(this, width, height, mipmapped, pixels, scan, offset);
	}

	@Override
	DynamicTexture createDynamicTexture(TextureFormat format, ScriptOpHandler type, int width, int height) {
		return new DynamicTexture(this, format, type, width, height);
	}

	@Override
	Texture createStaticTexture(TextureFormat format, ScriptOpHandler type, int width, int height) {
		return GlTexture2D.createTexture2D(this, format, type, width, height);
	}

	@Override
	Texture createIntTexture(int width, int height, boolean mipmapped, int[] pixels) {
		return GlTexture2D.createTexture2DFromInts(this, width, height, mipmapped, pixels, width, 0);
	}

	@Override
	Texture createByteTexture(TextureFormat format, int width, int height, boolean mipmapped, byte[] pixels) {
		// A GL_TEXTURE_2D target with the default element type. format is passed both as the
		// texture format and as the data format.
		return new GlTexture2D(this, 3553, format, ScriptOpHandler.DEFAULT, width, height, mipmapped, pixels, format, false);
	}

	@Override
	boolean supportsFormat(TextureFormat format, ScriptOpHandler type) {
		// Only float types are gated. Every other type is reported supported whatever the format.
		return type != ScriptOpHandler.FLOAT || supportsFloatTextures;
	}

	@Override
	IndexBuffer createIndexBuffer(boolean dynamic) {
		return new IndexBuffer(this, ScriptOpHandler.shortIndices, !dynamic);
	}

	/** Deletes what was released since the last call; only the drawing thread may call it. */
	void deletePending() {
		// Each list is locked on its own in turn, so a release can land in one list while another
		// is being drained; it is picked up on the next call.
		synchronized (pendingBufferDeletes) {
			for (int[] entry : pendingBufferDeletes) {
				OpenGL.glDeleteBuffersARB(1, new int[] { entry[0] }, 0);
				// Memory counts drop only when GL deletes the object, not at release.
				bufferMemory -= entry[1];
			}
			pendingBufferDeletes.clear();
		}
		synchronized (pendingRenderbufferDeletes) {
			for (int[] entry : pendingRenderbufferDeletes) {
				OpenGL.glDeleteRenderbuffersEXT(1, new int[] { entry[0] }, 0);
				// Renderbuffer sizes come out of bufferMemory.
				bufferMemory -= entry[1];
			}
			pendingRenderbufferDeletes.clear();
		}
		synchronized (pendingTextureDeletes) {
			for (int[] entry : pendingTextureDeletes) {
				OpenGL.glDeleteTextures(1, new int[] { entry[0] }, 0);
				textureMemory -= entry[1];
			}
			pendingTextureDeletes.clear();
		}
		synchronized (pendingProgramDeletes) {
			for (int program : pendingProgramDeletes) {
				OpenGL.glDeleteProgram(program);
			}
			pendingProgramDeletes.clear();
		}
		synchronized (pendingShaderDeletes) {
			for (int shader : pendingShaderDeletes) {
				OpenGL.glDeleteShader(shader);
			}
			pendingShaderDeletes.clear();
		}
		synchronized (pendingObjectDeletes) {
			for (int object : pendingObjectDeletes) {
				OpenGL.glDeleteObjectARB(object);
			}
			pendingObjectDeletes.clear();
		}
	}

	/* The state and the 2D drawing the toolkit keeps for the game's draw calls. */
	static final int GL_COLOR_BUFFER_BIT = 16384;
	static final int GL_DEPTH_BUFFER_BIT = 256;
	static final int GL_SCISSOR_TEST = 3089;
	static final int GL_DEPTH_TEST = 2929;
	static final int GL_FOG = 2912;
	static final int GL_DITHER = 3024;
	static final int GL_MULTISAMPLE = 32925;
	static final int GL_POINTS = 0;
	static final int GL_LINES = 1;
	static final int GL_TRIANGLES = 4;
	static final int GL_QUADS = 7;
	static final int GL_TEXTURE_2D = 3553;
	static final int GL_PROJECTION = 5889;
	static final int GL_MODELVIEW = 5888;
	static final int GL_TEXTURE = 5890;

	/** The surface last made current in GL. */
	CanvasSurface boundSurface;
	/**
	 * The clip last set, clamped to the surface. Right and bottom are exclusive, so a clip equal
	 * to the surface size covers all of it.
	 */
	int clipLeft;
	int clipTop;
	int clipRight;
	int clipBottom;
	boolean antialiasing;
	/**
	 * Output of project, overwritten on every call. particles reads its w after projecting.
	 */
	float[] vertex = new float[4];

	/** Makes the selected canvas's surface current in GL when another one was. */
	void useSurfaceIfUnset() {
		CanvasSurface surface = getSurface((byte) 0);
		// Only RenderSurface surfaces are made current. Any other kind leaves boundSurface as it
		// was, so the check runs again on each call.
		if (surface != boundSurface && surface instanceof RenderSurface) {
			((RenderSurface) surface).makeCurrent();
			boundSurface = surface;
			// A different surface may have a different size, so the 2D projection is rebuilt on
			// next use.
			in2D = false;
		}
	}

	int surfaceWidth() {
		CanvasSurface surface = getSurface((byte) 0);
		// With no surface the size is 0, which collapses clips and projections to nothing.
		return surface == null ? 0 : surface.getWidth();
	}

	int surfaceHeight() {
		CanvasSurface surface = getSurface((byte) 0);
		return surface == null ? 0 : surface.getHeight();
	}

	/** The clip in pixels of the surface, applied as a scissor box (GL counts rows from the bottom). */
	void setClipBox(int left, int top, int right, int bottom) {
		int width = surfaceWidth();
		int height = surfaceHeight();
		clipLeft = Math.max(0, left);
		clipTop = Math.max(0, top);
		clipRight = Math.min(width, right);
		clipBottom = Math.min(height, bottom);
		// A box covering the whole surface turns scissoring off rather than scissoring to the full
		// size.
		if (clipLeft == 0 && clipTop == 0 && clipRight == width && clipBottom == height) {
			OpenGL.glDisable(GL_SCISSOR_TEST);
		} else {
			OpenGL.glEnable(GL_SCISSOR_TEST);
			// On an 800 by 600 surface, the clip (100, 50, 300, 250) gives scissor (100, 350, 200,
			// 200). A box with right before left gets width 0 instead of a negative width.
			OpenGL.glScissor(clipLeft, height - clipBottom, Math.max(0, clipRight - clipLeft), Math.max(0, clipBottom - clipTop));
		}
	}

	/** Untextured 2D drawing in the blend mode (0 opaque, 1 alpha, 2 additive). */
	void begin2D(int mode) {
		useSurfaceIfUnset();
		// Pending framebuffer work is flushed before 2D drawing. flush and framebufferDirty come
		// from the superclass.
		if (framebufferDirty) {
			flush();
		}
		prepare2D();
		// Only unit 0 is selected and unbound; higher units keep whatever they had bound.
		setActiveTextureUnit(0);
		bindTexture((Texture) null);
		setBlendMode(mode);
	}

	static void colour(int argb) {
		// Sends bytes R, G, B, A from ARGB. Each cast keeps the low eight bits of its shift.
		OpenGL.glColor4ub((byte) (argb >> 16), (byte) (argb >> 8), (byte) argb, (byte) (argb >>> 24));
	}

	void fill(int x, int y, int width, int height, int colour, int mode) {
		begin2D(mode);
		colour(colour);
		// Corners go clockwise on screen, starting from the top-left.
		OpenGL.glBegin(GL_QUADS);
		OpenGL.glVertex2f(x, y);
		OpenGL.glVertex2f(x + width, y);
		OpenGL.glVertex2f(x + width, y + height);
		OpenGL.glVertex2f(x, y + height);
		OpenGL.glEnd();
	}

	/** Pixel centres are at half coordinates, so lines are drawn through them. */
	void line(int x1, int y1, int x2, int y2, int colour, int mode) {
		begin2D(mode);
		colour(colour);
		OpenGL.glBegin(GL_LINES);
		OpenGL.glVertex2f(x1 + 0.5F, y1 + 0.5F);
		OpenGL.glVertex2f(x2 + 0.5F, y2 + 0.5F);
		OpenGL.glEnd();
		// The end point is drawn on its own because line rasterisation can leave out a line's last
		// pixel.
		OpenGL.glBegin(GL_POINTS);
		OpenGL.glVertex2f(x2 + 0.5F, y2 + 0.5F);
		OpenGL.glEnd();
	}

	/** Fills (x, y, w, h) where the byte mask, placed at (maskX, maskY), is non-zero, one quad per run. */
	void fillMasked(int x, int y, int width, int height, int colour, int mode, byte[] mask, int maskX, int maskY) {
		begin2D(mode);
		colour(colour);
		OpenGL.glBegin(GL_QUADS);
		for (int row = 0; row < height; row++) {
			int column = 0;
			while (column < width) {
				// The mask is read with width as its row stride: row r, column c sits at (r +
				// maskY) * width + c + maskX. Indices outside the array count as empty.
				int index = (row + maskY) * width + column + maskX;
				if (index < 0 || index >= mask.length || mask[index] == 0) {
					column++;
					continue;
				}
				int start = column;
				// Extends the run over contiguous non-zero bytes. With width 4 and mask row 0, 1,
				// 1, 0, this gives one quad from x + 1 to x + 3.
				while (column < width && index < mask.length && mask[index] != 0) {
					column++;
					index++;
				}
				OpenGL.glVertex2f(x + start, y + row);
				OpenGL.glVertex2f(x + column, y + row);
				OpenGL.glVertex2f(x + column, y + row + 1);
				OpenGL.glVertex2f(x + start, y + row + 1);
			}
		}
		OpenGL.glEnd();
	}

	/** Fills (x, y, w, h) through the mask's alpha texture, its top-left at (maskX, maskY). */
	void fillShaped(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int maskX, int maskY) {
		// helper must be a GlScriptOpHelper, or the cast throws.
		GlTexture2D mask = ((GlScriptOpHelper) helper).texture;
		begin2D(mode);
		// begin2D left unit 0 active, so the mask goes on unit 0.
		bindTexture(mask);
		colour(colour);
		// The mask's rows go in bottom-up, so its top row ends at maxV.
		float u0 = (x - maskX) * mask.maxU / mask.width2;
		float v0 = mask.maxV - (y - maskY) * mask.maxV / mask.height2;
		float u1 = (x + width - maskX) * mask.maxU / mask.width2;
		float v1 = mask.maxV - (y + height - maskY) * mask.maxV / mask.height2;
		OpenGL.glBegin(GL_QUADS);
		OpenGL.glTexCoord2f(u0, v0);
		OpenGL.glVertex2f(x, y);
		OpenGL.glTexCoord2f(u1, v0);
		OpenGL.glVertex2f(x + width, y);
		OpenGL.glTexCoord2f(u1, v1);
		OpenGL.glVertex2f(x + width, y + height);
		OpenGL.glTexCoord2f(u0, v1);
		OpenGL.glVertex2f(x, y + height);
		OpenGL.glEnd();
	}

	/** Fills the whole mask with colour, its top-left at (x, y). */
	void fillShape(int colour, ScriptOpHelper helper, int x, int y) {
		GlTexture2D mask = ((GlScriptOpHelper) helper).texture;
		// Always alpha blended (mode 1), and the filled area is exactly the mask.
		fillShaped(x, y, mask.width2, mask.height2, colour, 1, helper, x, y);
	}

	/** A triangle in pixels, with a colour at each corner and a depth when useDepth. */
	void triangle(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int colour1, int colour2, int colour3, int mode, boolean useDepth) {
		begin2D(mode);
		// begin2D turned depth testing off. It is turned on just for this triangle when both
		// useDepth and setDepthTest allow it, then turned off again.
		if (useDepth && depthTest) {
			OpenGL.glEnable(GL_DEPTH_TEST);
		}
		OpenGL.glBegin(GL_TRIANGLES);
		colour(colour1);
		// Depth is -z / zFar, so z 500 with zFar 1000 gives -0.5. Without useDepth every corner
		// sits at 0.
		OpenGL.glVertex3f(x1, y1, useDepth ? -z1 / zFar : 0.0F);
		colour(colour2);
		OpenGL.glVertex3f(x2, y2, useDepth ? -z2 / zFar : 0.0F);
		colour(colour3);
		OpenGL.glVertex3f(x3, y3, useDepth ? -z3 / zFar : 0.0F);
		OpenGL.glEnd();
		if (useDepth && depthTest) {
			OpenGL.glDisable(GL_DEPTH_TEST);
		}
	}

	/** Flags: 1 the colour buffer, 2 the depth buffer. */
	void clear(int flags, int colour) {
		useSurfaceIfUnset();
		int mask = 0;
		if ((flags & 1) != 0) {
			OpenGL.glClearColor((colour >> 16 & 0xff) / 255.0F, (colour >> 8 & 0xff) / 255.0F, (colour & 0xff) / 255.0F, (colour >>> 24) / 255.0F);
			mask |= GL_COLOR_BUFFER_BIT;
		}
		if ((flags & 2) != 0) {
			// Clearing the depth buffer only writes while depth writes are on, so the mask is
			// forced on and left on.
			OpenGL.glDepthMask(true);
			mask |= GL_DEPTH_BUFFER_BIT;
		}
		// flags of 0 still call glClear, with an empty mask.
		OpenGL.glClear(mask);
	}

	/** Reads the frame's w by h pixels at (x, y), top row first. */
	int[] readPixels(int x, int y, int width, int height) {
		useSurfaceIfUnset();
		return az(x, y, width, height);
	}

	/** Projects (x, y, z) through projection times view; out gets screen x, y and the depth, or the third is negative when behind. */
	void project(float x, float y, float z, float[] out) {
		projectionView.transform(x, y, z, vertex);
		// A w of 0 is replaced by 1e-5 to avoid dividing by zero. The replacement is positive, so
		// such a point counts as in front.
		float w = vertex[3] == 0.0F ? 1.0E-5F : vertex[3];
		float halfWidth = surfaceWidth() / 2.0F;
		float halfHeight = surfaceHeight() / 2.0F;
		// Clip x and y in -1 to 1 map to pixels with y flipped. On an 800 by 600 surface, clip
		// (0.5, 0.5) with w 1 gives (600, 150).
		out[0] = halfWidth + halfWidth * vertex[0] / w;
		out[1] = halfHeight - halfHeight * vertex[1] / w;
		out[2] = w > 0.0F ? vertex[2] / w : -1.0F;
	}

	void updateProjectionView() {
		// Keeps projectionView, which project reads, in step with the two matrices loaded into GL.
		projectionView.multiply(viewMatrix, projectionMatrix);
		OpenGL.glMatrixMode(GL_PROJECTION);
		OpenGL.glLoadMatrixf(projectionMatrix.values, 0);
		OpenGL.glMatrixMode(GL_MODELVIEW);
		OpenGL.glLoadMatrixf(viewMatrix.values, 0);
		in2D = false;
	}

	void pointLight(int index, float x, float y, float z, float radius, float intensity) {
		// Out-of-range indices do nothing.
		if (index >= 0 && index < pointLights.length) {
			float[] light = pointLights[index];
			light[0] = x;
			light[1] = y;
			light[2] = z;
			light[3] = radius;
			light[4] = intensity;
			// GL_LIGHT1 up: light 0 is the sun
			int glLight = 16385 + index;
			OpenGL.glLightfv(glLight, 4611, new float[] { x, y, z, 1.0F }, 0);
			OpenGL.glLightfv(glLight, 4609, new float[] { intensity, intensity, intensity, 1.0F }, 0);
			// The third parameter is 1 / radius, so radius 50 gives 0.02. A radius of 0 or less
			// sends 0.
			OpenGL.glLightf(glLight, 4616, radius > 0.0F ? 1.0F / radius : 0.0F);
		}
	}

	GlCanvas spriteFrom(ImageData image) {
		GlCanvas sprite = new GlCanvas(this, image.getWidth(), image.getHeight(), image.getPixels(false), 0, image.getWidth());
		sprite.drawHorizontalSpan(image.getOffsetX(), image.getOffsetY(), image.getPaddingRight(), image.getPaddingBottom());
		return sprite;
	}

	/** A sprite of width by height pixels read scanWidth apart from offset; the texture always holds its own copy. */
	@Override
	public AbstractCanvas createSprite(int[] pixels, int offset, int scanWidth, int width, int height, boolean copy) {
		return new GlCanvas(this, width, height, pixels, offset, scanWidth);
	}

	@Override
	public AbstractCanvas createTexture(int[] pixels, int offset, int scanWidth, int width, int height, boolean copy) {
		return createSprite(pixels, offset, scanWidth, width, height, copy);
	}

	/** A sprite copied from the frame's w by h pixels at (x, y). */
	GlCanvas spriteFromFrame(int x, int y, int width, int height, boolean transparent) {
		int[] pixels = readPixels(x, y, width, height);
		if (!transparent) {
			for (int index = 0; index < pixels.length; index++) {
				// Opaque copies force every alpha byte to 0xff, whatever alpha the frame holds.
				pixels[index] |= 0xff000000;
			}
		}
		return new GlCanvas(this, width, height, pixels, 0, width);
	}

	/** Each particle as a square of its size and colour, where it projects in front of the camera. */
	void particles(ParticleGroup group) {
		float[] screen = new float[3];
		ParticleLink head = group.particles.head;
		// Walks the ring from head.next back to head. A null link also stops the walk.
		for (ParticleLink link = head.next; link != head && link != null; link = link.next) {
			if (!(link instanceof Particle)) {
				continue;
			}
			Particle particle = (Particle) link;
			// Positions are fixed point with 12 fraction bits, shifted down to whole units, so
			// 8192 becomes 2. x comes from pixelX, y from targetY and z from targetX.
			float x = particle.pixelX >> 12;
			float y = particle.targetY >> 12;
			float z = particle.targetX >> 12;
			project(x, y, z, screen);
			if (screen[2] < 0.0F) {
				continue;
			}
			// vertex still holds the w from the project call above. It is floored at 1 for the
			// size.
			float w = Math.max(1.0F, vertex[3]);
			// Size shrinks with distance: a size value of 4 on an 800-wide surface at w 100 gives
			// 16 pixels, and never less than 1.
			int size = Math.max(1, (int) ((particle.velocityX >> 12) * (surfaceWidth() / 2.0F) / w));
			int colour = particle.pixelY;
			if (particle.useSavedAlpha) {
				// The saved alpha replaces only the top byte of the colour taken from pixelY.
				colour = (particle.alpha & 0xff) << 24 | colour & 0xffffff;
			}
			// Centred on the projected point. Particles with blend set add (mode 2); the others
			// alpha blend.
			fill((int) screen[0] - size / 2, (int) screen[1] - size / 2, size, size, colour, particle.blend ? 2 : 1);
		}
	}

	void setTransformState(Transform2 transform) {
		// The transform is stored before the view is rebuilt from it, and only then are the
		// matrices uploaded.
		currentTransform.set(transform);
		viewMatrix.setFromTransform(transform);
		updateProjectionView();
	}

	void setFog() {
		// Fog needs both fogEnabled and fogFar beyond fogNear; fogFar equal to fogNear turns it
		// off.
		if (fogEnabled && fogFar > fogNear) {
			OpenGL.glEnable(GL_FOG);
			OpenGL.glFogi(2917, 9729);
			OpenGL.glFogf(2915, fogNear);
			OpenGL.glFogf(2916, fogFar);
			// Takes RGB from fogColour, with alpha forced to 1.
			OpenGL.glFogfv(2918, new float[] { (fogColour >> 16 & 0xff) / 255.0F, (fogColour >> 8 & 0xff) / 255.0F, (fogColour & 0xff) / 255.0F, 1.0F }, 0);
		} else {
			OpenGL.glDisable(GL_FOG);
		}
	}

	void setDepthTest(boolean enabled) {
		// depthTest is kept for triangle, which turns the test back on only when it is set.
		depthTest = enabled;
		if (enabled) {
			OpenGL.glEnable(GL_DEPTH_TEST);
		} else {
			OpenGL.glDisable(GL_DEPTH_TEST);
		}
	}



	@Override
	void resizeSurface(int width, int height) throws SurfaceException {
		CanvasSurface surface = getSurface((byte) 0);
		if (surface != null) {
			surface.resize(width, height);
		}
		// Viewport and clip are reset to the new size even with no surface. The full-size clip
		// turns scissoring off.
		setViewport(0, 0, width, height);
		setClipBox(0, 0, width, height);
	}

	/** Shows the frame drawn on the current surface and deletes what was released meanwhile. */
	@Override
	public void swapBuffers() {
		CanvasSurface surface = getSurface((byte) 0);
		if (surface instanceof RenderSurface) {
			((RenderSurface) surface).swapBuffers();
		}
		// Deletes run after the swap, on the thread that swaps.
		deletePending();
	}
}
