/*
 * Wraps one native OpenGL context around the game canvas and answers the toolkit's queries from
 * it. The constructor only stores its arguments. initialize must run next: it reads the driver
 * strings, sets each support flag from the extension list, then selects the game canvas with a
 * full-surface viewport and clip. Capability queries return those flags or fixed answers, and most
 * drawing and state calls forward to helpers inherited from OpenGLToolkit. Definition textures are
 * built on demand and kept in texturesById, and disposeAll clears that cache, the framebuffer
 * stack and pending objects before releasing the context once.
 */
import prinevio.OpenGL;

import java.awt.Canvas;
import java.util.HashMap;

/**
 * The OpenGL toolkit over the prinevio binding: one GL context made for the game canvas, with a GL
 * surface for each canvas drawn on. The 2D calls draw GL quads and lines in pixels of the current
 * surface; scene state (lights, fog, matrices, clip) is kept in fields and set on the context.
 */
public class PrinevioRenderer extends OpenGLToolkit {
	/**
	 * These are standard GL enum values, passed to glGetString and glGetIntegerv in initialize.
	 */
	static final int GL_VENDOR = 7936;
	static final int GL_RENDERER = 7937;
	static final int GL_VERSION = 7938;
	static final int GL_EXTENSIONS = 7939;
	static final int GL_MAX_TEXTURE_UNITS = 34018;

	Canvas canvas;
	/** The native context made by init for the game canvas. */
	long context;
	ArchiveCache shaderArchive;
	/** Multisample count asked for at init. */
	int samples;
	/**
	 * These start empty so hasExtension and getDeviceInfo work before initialize, though every
	 * extension check then fails.
	 */
	String vendor = "";
	String rendererName = "";
	String version = "";
	String extensions = "";
	boolean supportsShaderObjects;
	boolean supportsCubeMapTextures;
	boolean supportsFramebufferObjects;
	boolean supportsMultisample;
	boolean supportsCompressedTextures;
	boolean supportsPointSprites;
	/** Textures of the texture definitions, made on first use. */
	HashMap<Integer, Texture> texturesById = new HashMap<>();
	CubeMap cubeMap;
	FilterHolder filterHolder;

	PrinevioRenderer(OpenGL openGL, Canvas canvas, long context, TextureProvider provider, ArchiveCache shaderArchive, int samples) {
		super(openGL, provider);
		this.canvas = canvas;
		this.context = context;
		this.shaderArchive = shaderArchive;
		this.samples = samples;
	}

	/** Reads what the driver offers, then puts the game canvas's surface in use. */
	void initialize() {
		// The strings must be read before the extension checks, because hasExtension searches
		// extensions.
		vendor = String.valueOf(OpenGL.glGetString(GL_VENDOR));
		rendererName = String.valueOf(OpenGL.glGetString(GL_RENDERER));
		version = String.valueOf(OpenGL.glGetString(GL_VERSION));
		extensions = String.valueOf(OpenGL.glGetString(GL_EXTENSIONS));
		int[] units = new int[1];
		OpenGL.glGetIntegerv(GL_MAX_TEXTURE_UNITS, units, 0);
		// The count is clamped to at least 1 and at most boundTextures.length. Example: a driver
		// reporting 8 units with 4 slots gives 4, and a report of 0 gives 1.
		textureUnitCount = Math.max(1, Math.min(units[0], boundTextures.length));
		supportsBufferObjects = hasExtension("GL_ARB_vertex_buffer_object");
		supportsShaderObjects = hasExtension("GL_ARB_shader_objects");
		supportsCubeMapTextures = hasExtension("GL_ARB_texture_cube_map");
		supportsFramebufferObjects = hasExtension("GL_EXT_framebuffer_object");
		// Multisampling counts as supported only when more than 0 samples were asked for and the
		// extension is present.
		supportsMultisample = samples > 0 && hasExtension("GL_ARB_multisample");
		supportsCompressedTextures = hasExtension("GL_EXT_texture_compression_s3tc");
		supportsFloatTextures = hasExtension("GL_ARB_texture_float");
		supportsNpotTextures = hasExtension("GL_ARB_texture_non_power_of_two");
		supportsRectangleTextures = hasExtension("GL_ARB_texture_rectangle");
		supportsCombine = hasExtension("GL_ARB_texture_env_combine");
		supportsPointSprites = hasExtension("GL_ARB_point_sprite");
		// The canvas is attached and selected before the state reset, viewport and clip, which all
		// act on the current surface and its size.
		attachCanvas(canvas, canvas.getWidth(), canvas.getHeight(), 0);
		selectCanvas(canvas, 0);
		useSurfaceIfUnset();
		resetState();
		setViewport(0, 0, surfaceWidth(), surfaceHeight());
		setClipBox(0, 0, surfaceWidth(), surfaceHeight());
	}

	boolean hasExtension(String name) {
		// Names must match exactly and are split on spaces, so a name that is only a prefix of an
		// extension does not match.
		for (String extension : extensions.split(" ")) {
			if (extension.equals(name)) {
				return true;
			}
		}
		return false;
	}


	@Override
	void disposeAll() {
		framebuffers.clear();
		effects.clear();
		texturesById.clear();
		pendingBatch = null;
		boundSurface = null;
		deletePending();
		// Zeroing context after the release makes a second call skip it and stops createSurface
		// from reusing the released context.
		if (context != 0L) {
			openGL.releaseSurface(canvas, context);
			context = 0L;
		}
	}

	@Override
	public CacheEntry getDeviceInfo() {
		return new CacheEntry(0, vendor, 1, rendererName + " " + version, 0L);
	}

	@Override
	void pushFramebuffer(FrameBuffer framebuffer) {
		this.framebuffers.push(framebuffer);
		this.currentFramebuffer = framebuffer;
		this.framebufferDirty = false;
		this.in2D = false;
	}

	@Override
	void popFramebuffer(FrameBuffer framebuffer) {
		// Pops only when the given framebuffer is on top, so a mismatched pop leaves the stack as
		// it is. The current framebuffer is re-read from the top either way.
		if (!this.framebuffers.isEmpty() && this.framebuffers.peek() == framebuffer) {
			this.framebuffers.pop();
		}
		this.currentFramebuffer = this.framebuffers.peek();
		this.in2D = false;
	}

	@Override
	public Model createModel(MeshData builder, int flags, int limit, int ambient, int contrast) {
		// Builds no model.
		return null;
	}

	@Override
	public boolean hasFeature() {
		// Particle effects keep their own definitions and textures here.
		return true;
	}

	@Override
	public boolean hasCapability() {
		// Component models may animate here.
		return true;
	}

	@Override
	public boolean supportsFloat() {
		return this.supportsFloatTextures;
	}

	@Override
	public AbstractCanvas createFloatTexture(TextureFormat format, int width, int height, boolean mipmapped, float[] texels) {
		// Float texels are clamped to 0..1, scaled by 255 and truncated to one byte each, so the
		// result is an ordinary 8-bit ARGB sprite.
		float[] data = texels;
		int channels = format.channelCount * 2073777007;
		int[] argb = new int[width * height];
		for (int index = 0; index < argb.length; index++) {
			int texel = 0;
			for (int channel = 0; channel < channels; channel++) {
				int value = Math.max(0, Math.min(255, (int) (data[index * channels + channel] * 255.0F)));
				// Channels land as red, green and blue, then alpha at bit 24, since (16 - 3 * 8) &
				// 31 is 24. A one-channel value stays at bit 0.
				texel |= value << (channels == 1 ? 0 : 16 - channel * 8 & 31);
			}
			if (channels == 1) {
				// A one-channel value is copied into red, green and blue, giving grey.
				texel = texel << 16 | texel << 8 | texel;
			}
			// Only four-channel data keeps its own alpha; other counts are made opaque. Example:
			// four channels (1.0, 0.5, 0, 1.0) give 255, 127, 0 and 255, and so 0xFFFF7F00.
			argb[index] = (channels == 4 ? 0 : 0xff000000) | texel;
		}
		return new GlCanvas(this, width, height, argb, 0, width);
	}

	@Override
	public void fillQuadStroked(int x1, int y1, int x2, int y2, int colour, int width, int mode) {
		// Draws width one-pixel lines side by side, at offsets from -half up to width - half - 1.
		// Width 3 gives -1, 0 and 1, width 4 gives -2 to 1, and a width of 0 or less draws
		// nothing.
		int half = width / 2;
		for (int offset = -half; offset < width - half; offset++) {
			// Lines closer to horizontal are spread in y and steeper ones in x, so the stroke
			// thickens across the line's direction.
			if (Math.abs(x2 - x1) >= Math.abs(y2 - y1)) {
				this.line(x1, y1 + offset, x2, y2 + offset, colour, mode);
			} else {
				this.line(x1 + offset, y1, x2 + offset, y2, colour, mode);
			}
		}
	}

	@Override
	public boolean supportsDithering() {
		return true;
	}

	@Override
	public void ma(boolean enabled) {
		this.setDepthTest(enabled);
	}

	@Override
	public void beginFrame(int value) {
		this.frameValue = value;
		this.in2D = false;
	}

	@Override
	public boolean supportsPolygonMode() {
		return true;
	}

	@Override
	public void projectVertex(float x, float y, float z, float[] out) {
		this.project(x, y, z, out);
	}

	@Override
	public boolean supportsMipmaps() {
		return true;
	}

	@Override
	public int dz() {
		return this.surfaceWidth();
	}

	@Override
	public void setDithering(boolean enabled) {
		this.dithering = enabled;
		if (enabled) {
			OpenGL.glEnable(GL_DITHER);
		} else {
			OpenGL.glDisable(GL_DITHER);
		}
	}

	@Override
	public boolean supportsTwoSided() {
		return true;
	}

	@Override
	public FrameBuffer createRenderTarget() {
		// Makes no off-screen target.
		return null;
	}

	@Override
	public void ip(int index, float x, float y, float z, float radius, float intensity) {
		this.pointLight(index, x, y, z, radius, intensity);
	}

	@Override
	public void r(int x, int y, int width, int height) {
		this.setClipBox(x, y, width, height);
	}

	@Override
	public void o(int x, int y, int width, int height) {
		// Intersects the new box with the current clip, using the third and fourth values as right
		// and bottom edges. Left and top take the larger value and right and bottom the smaller,
		// so the box can only shrink. Example: clip 0,0,100,100 with 50,20,200,80 gives
		// 50,20,100,80.
		this.setClipBox(Math.max(x, this.clipLeft), Math.max(y, this.clipTop), Math.min(width, this.clipRight), Math.min(height, this.clipBottom));
	}

	@Override
	public void qa(int[] values) {
		// values must hold at least four ints: left, top, right and bottom.
		values[0] = this.clipLeft;
		values[1] = this.clipTop;
		values[2] = this.clipRight;
		values[3] = this.clipBottom;
	}

	@Override
	public void ba(int width, int height) {
		this.clear(width, height);
	}

	@Override
	public void B(int x1, int y1, int x2, int y2, int colour, int mode) {
		this.fill(x1, y1, x2, y2, colour, mode);
	}

	@Override
	public void N(int x, int y, int width, int height, int colour, int mode, byte[] mask, int maskX, int maskY) {
		this.fillMasked(x, y, width, height, colour, mode, mask, maskX, maskY);
	}

	@Override
	public boolean supportsDepthBias() {
		return true;
	}

	@Override
	public void drawPolygon(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY) {
		this.fillShaped(x, y, width, height, colour, mode, helper, helperX, helperY);
	}

	@Override
	public AbstractCanvas createBlankSprite(int width, int height, boolean unused, boolean alpha) {
		// The third flag is not passed on; only the size and the alpha flag reach GlCanvas.
		return new GlCanvas(this, width, height, alpha);
	}

	@Override
	public boolean supportsFog() {
		return true;
	}

	@Override
	public ScriptOpHelper createOpHelper(int width, int height, int[] starts, int[] lengths) {
		return new GlScriptOpHelper(this, width, height, starts, lengths);
	}

	@Override
	public void DA(int index, ScriptOpHelper helper, int x, int y) {
		// Called as (colour, mask, x, y).
		this.fillShape(index, helper, x, y);
	}

	@Override
	public TextRenderer createFont(RenderContext metrics, IndexedSprite[] sprites, boolean antialiased) {
		return new GlTextRenderer(this, metrics, sprites, antialiased);
	}

	@Override
	public void setTransform(Transform2 transform) {
		this.setTransformState(transform);
	}

	@Override
	public void m(int index, float x, float y, float z, float radius, float intensity) {
		// Called as (sun colour, ambient, sun intensity, direction x, y, z).
		int colour = index;
		float ambient = x;
		float sun = y;
		// Each colour byte is divided by 255. Example: 0xFF8000 with a sun intensity of 0.5 gives
		// a diffuse of 0.5, about 0.25, and 0.
		this.sunRed = (colour >> 16 & 0xff) / 255.0F;
		this.sunGreen = (colour >> 8 & 0xff) / 255.0F;
		this.sunBlue = (colour & 0xff) / 255.0F;
		this.ambientIntensity = ambient;
		this.sunIntensity = sun;
		this.sunDirection[0] = z;
		this.sunDirection[1] = radius;
		this.sunDirection[2] = intensity;
		// Ambient goes to the light model as grey with alpha 1. The stored direction is negated
		// for the light because a GL light with w 0 is given by the direction toward it.
		OpenGL.glLightModelfv(2899, new float[] { ambient, ambient, ambient, 1.0F }, 0);
		// GL_LIGHT0 is the sun, a directional light
		OpenGL.glLightfv(16384, 4611, new float[] { -z, -radius, -intensity, 0.0F }, 0);
		// The sun's diffuse colour is its colour scaled by its intensity, kept separate from the
		// ambient term.
		OpenGL.glLightfv(16384, 4609, new float[] { this.sunRed * sun, this.sunGreen * sun, this.sunBlue * sun, 1.0F }, 0);
	}

	@Override
	public void J(int value) {
		// Fog colour, near and far distances and the enabled flag all feed setFog, so each of
		// these setters re-applies the whole fog state.
		this.fogColour = value;
		this.setFog();
	}

	@Override
	public SceneVector blend(SceneVector from, SceneVector to, float amount, SceneVector result) {
		return result;
	}

	@Override
	public void endFrame() {
		// glFlush only submits queued commands without waiting; finishFrame uses glFinish, which
		// blocks until they complete.
		OpenGL.glFlush();
	}

	@Override
	public AbstractCanvas createSpriteBuffer(int x, int y, int width, int height, boolean transparent) {
		return this.spriteFromFrame(x, y, width, height, transparent);
	}

	@Override
	public void flushBuffers() {
		OpenGL.glFlush();
		// Unlike endFrame, this also runs deletePending after the flush.
		this.deletePending();
	}

	@Override
	public boolean supportsCompression() {
		return this.supportsCompressedTextures;
	}

	@Override
	public boolean supportsShaders() {
		return this.supportsShaderObjects;
	}

	@Override
	public AbstractCanvas createSpriteFromImage(ImageData image, boolean unused) {
		return this.spriteFrom(image);
	}

	@Override
	public boolean supportsAntialiasing() {
		return this.supportsMultisample;
	}

	@Override
	public Terrain createTerrain(int width, int length, int[][] heights, int[][] colours, int tileSize, int scale, int flags) {
		// Builds no ground; no caller builds ground through a toolkit.
		return null;
	}

	@Override
	public int dr() {
		return this.surfaceHeight();
	}

	@Override
	public boolean supportsTexturing() {
		return true;
	}

	@Override
	public boolean supportsParticles() {
		return true;
	}

	@Override
	CanvasSurface createSurface(Canvas canvas, int width, int height) {
		// The game canvas already has the surface made with the context.
		if (canvas == this.canvas && this.context != 0L) {
			return new GlSurface(this, canvas, this.context);
		}
		// Any other canvas, or the game canvas once disposeAll has zeroed the context, gets a new
		// GlSurface.
		return new GlSurface(this, canvas);
	}

	@Override
	public boolean supportsMultisampling() {
		return this.supportsMultisample;
	}

	@Override
	public void setAntialiasing(boolean enabled) {
		// Asking for antialiasing without multisample support stores false and makes no GL call at
		// all, since the else branch also needs support.
		this.antialiasing = enabled && this.supportsMultisample;
		if (this.antialiasing) {
			OpenGL.glEnable(GL_MULTISAMPLE);
		} else if (this.supportsMultisample) {
			OpenGL.glDisable(GL_MULTISAMPLE);
		}
	}

	@Override
	public void finishFrame() {
		OpenGL.glFinish();
	}

	@Override
	public boolean supportsLighting() {
		return true;
	}

	@Override
	public boolean supportsCubeMaps() {
		return this.supportsCubeMapTextures;
	}

	@Override
	public boolean supportsTerrain() {
		return true;
	}

	@Override
	public boolean supportsWater() {
		// Water and hardware skinning both follow shader-object support.
		return this.supportsShaderObjects;
	}

	@Override
	public boolean supportsShadows() {
		return true;
	}

	@Override
	public boolean supportsBillboards() {
		return true;
	}

	@Override
	public void setFogEnabled(boolean enabled) {
		this.fogEnabled = enabled;
		this.setFog();
	}

	@Override
	CanvasSurface newSurface(Canvas canvas, int width, int height) {
		// newSurface goes through createSurface, including its game-canvas case.
		return this.createSurface(canvas, width, height);
	}

	@Override
	public boolean supportsSoftwareRendering() {
		return false;
	}

	@Override
	public int[] ee(int x, int y, int width, int height) {
		return this.readPixels(x, y, width, height);
	}

	@Override
	public void resetCenter() {
		// Like L for the clip, this puts the viewport back to the whole surface.
		this.setViewport(0, 0, this.surfaceWidth(), this.surfaceHeight());
	}

	@Override
	public SceneVector createVector(int x1, int y1, int z1, int x2, int y2, int z2) {
		return new SceneVector();
	}

	@Override
	public void fr(float near, float far) {
		this.fogNear = near;
		this.fogFar = far;
		this.setFog();
	}

	@Override
	public boolean supportsFloatTextures() {
		return this.supportsFloatTextures;
	}

	@Override
	public void drawGouraudTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int colour1, int colour2, int colour3, int mode) {
		this.triangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, colour1, colour2, colour3, mode, true);
	}

	@Override
	public void drawBatchTriangles(int x1, int y1, int x2, int y2, int x3, int y3, int colour) {
		// Uses the same triangle path as drawGouraudTriangle, but with depth 0, mode 1 and the
		// last flag false. The one colour is given to all three corners.
		this.triangle(x1, y1, 0.0F, x2, y2, 0.0F, x3, y3, 0.0F, colour, colour, colour, 1, false);
	}

	@Override
	public void drawTriangleList(int x1, int y1, int x2, int y2, int x3, int y3, int colour1, int colour2, int colour3) {
		// Works as drawBatchTriangles, but each corner keeps its own colour.
		this.triangle(x1, y1, 0.0F, x2, y2, 0.0F, x3, y3, 0.0F, colour1, colour2, colour3, 1, false);
	}

	@Override
	public void XA(int x, int y, int length, int colour, int mode) {
		// Fills a run one pixel high and length pixels long; G is the vertical counterpart.
		this.fill(x, y, length, 1, colour, mode);
	}

	@Override
	public void L() {
		// Resets the clip to the whole current surface, undoing any narrowing done by o.
		this.setClipBox(0, 0, this.surfaceWidth(), this.surfaceHeight());
	}

	@Override
	public TextRenderer newFont(RenderContext metrics, IndexedSprite[] sprites, boolean antialiased) {
		// Goes through createFont, so both methods give the same GlTextRenderer.
		return this.createFont(metrics, sprites, antialiased);
	}

	@Override
	public int getTextureUnitCount() {
		return this.textureUnitCount;
	}

	@Override
	public void drawParticles(ParticleGroup group) {
		this.particles(group);
	}

	@Override
	public void it(float value) {
		// Changes only the ambient term; the sun colour and direction set by m stay as they are.
		this.ambientIntensity = value;
		OpenGL.glLightModelfv(2899, new float[] { value, value, value, 1.0F }, 0);
	}

	@Override
	public void setWireframe(boolean enabled) {
		this.wireframe = enabled;
		// GL_FRONT_AND_BACK drawn as GL_LINE or GL_FILL
		OpenGL.glPolygonMode(1032, enabled ? 6913 : 6914);
	}

	@Override
	public void commitState() {
		this.updateProjectionView();
	}

	@Override
	public void drawLine(int x1, int y1, int x2, int y2, int colour, int mode) {
		this.line(x1, y1, x2, y2, colour, mode);
	}

	@Override
	public int za() {
		// Estimates the memory still obtainable: room left for the heap to grow plus free space in
		// the current heap, clamped to int. Example: max 1024 MB, total 512 MB and free 100 MB
		// give 612 MB in bytes.
		return (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory() + Runtime.getRuntime().freeMemory());
	}

	@Override
	public void G(int x, int y, int length, int colour, int mode) {
		// Fills a run one pixel wide, running down for length pixels.
		this.fill(x, y, 1, length, colour, mode);
	}

	@Override
	public boolean supportsRectangles() {
		return this.supportsRectangleTextures;
	}

	@Override
	public void markDirty(int x, int y, int width, int height) {
		// The rectangle is not used; the whole surface is swapped.
		this.swapBuffers();
	}

	@Override
	public boolean supportsHardwareSkinning() {
		return this.supportsShaderObjects;
	}

	@Override
	public boolean supportsVertexBuffers() {
		return this.supportsBufferObjects;
	}

	@Override
	FilterHolder createFilterHolder(PackedFlagSet[] streams) {
		return new EmptyFilterHolder(streams);
	}

	@Override
	void setFilterHolder(FilterHolder holder) {
		this.filterHolder = holder;
	}

	@Override
	CubeMap getCubeMap() {
		return this.cubeMap;
	}

	@Override
	Texture getTexture(int textureId) {
		// An id is cached only after its first successful build. A not-ready or null-pixel texture
		// returns the blank one without caching, so later calls try again.
		Texture texture = this.texturesById.get(textureId);
		if (texture == null) {
			// Until its data has arrived the blank texture stands in for it.
			if (!this.textureProvider.isTextureReady(textureId, 65280)) {
				return this.blankTexture;
			}
			// Every definition texture is built at defaultSize square, whatever its source size.
			int size = this.defaultSize;
			int[] pixels = this.textureProvider.getTexturePixels(textureId, 1.0F, size, size, false, 957963267);
			if (pixels == null) {
				return this.blankTexture;
			}
			texture = GlTexture2D.createTexture2DFromInts(this, size, size, true, pixels, size, 0);
			this.texturesById.put(textureId, texture);
		}
		return texture;
	}

	@Override
	void bindAttribute(VertexAttribute attribute, int arrayKind) {
		// A null attribute turns that client array off, so GL stops reading pointers left over
		// from an earlier draw.
		if (attribute == null) {
			OpenGL.glDisableClientState(arrayKind);
			return;
		}
		// The callers build attributes as (source, GL type, component count, byte offset).
		int glType = attribute.location;
		// Only the low byte is used, so offsets run from 0 to 255.
		long offset = attribute.type & 0xff;
		int stride;
		if (attribute.source instanceof VertexBuffer) {
			VertexBuffer buffer = (VertexBuffer) attribute.source;
			// The buffer is bound before the pointer call because GL takes the offset relative to
			// the bound array buffer.
			buffer.bind();
			stride = buffer.stateByte & 0xff;
		} else {
			// Any source that is not a VertexBuffer is cast to GlArrayBuffer, which throws
			// ClassCastException for any other type.
			GlArrayBuffer buffer = (GlArrayBuffer) attribute.source;
			buffer.bind();
			stride = buffer.stride;
		}
		OpenGL.glEnableClientState(arrayKind);
		// The vertex, normal and colour array kinds each get their own pointer call, and any other
		// kind is taken as texture coordinates. Normals pass no size because GL fixes it at three.
		switch (arrayKind) {
			case 32884:
				OpenGL.glVertexPointer(attribute.size, glType, stride, offset);
				break;
			case 32885:
				OpenGL.glNormalPointer(glType, stride, offset);
				break;
			case 32886:
				OpenGL.glColorPointer(attribute.size, glType, stride, offset);
				break;
			default:
				OpenGL.glTexCoordPointer(attribute.size, glType, stride, offset);
		}
	}

	@Override
	VertexSource createAttributeSource(int stride, belrebex.memory.heap.NativeHeapBuffer data, int size, boolean dynamic) {
		return new GlArrayBuffer(this, stride, data, size, dynamic);
	}
}
