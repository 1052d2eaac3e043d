/*
 * Declares a Renderer whose whole surface is native methods: apart from the constructor, every
 * override is a JNI call with no Java body, so argument checks, state and results all come from
 * the native library. The constructor hands the TextureProvider to Renderer, then passes the
 * Canvas and size to native init. JNI resolves each method by class name, method name and
 * signature, so renaming this class or any method, or changing a parameter list, breaks the
 * binding even though Java still compiles. h and i take a ja when they are built, tying them to
 * one toolkit instance.
 */
import java.awt.Canvas;

/**
 * The native toolkit (JNI): a Renderer whose drawing is done by the native library on the canvas.
 * Its state lives on the native side under nativeid.
 */
public class ja extends Renderer {
	/**
	 * Instance natives receive this, which is how native code can reach this field without it
	 * being passed in.
	 */
	long nativeid;

	/**
	 * provider goes only to Renderer; init gets canvas, width and height but not provider.
	 */
	ja(Canvas canvas, TextureProvider provider, int width, int height) {
		super(provider);
		init(canvas, width, height);
	}

	/**
	 * Called only from the constructor in the code shown, while the object is still being
	 * constructed.
	 */
	native void init(Canvas canvas, int width, int height);

	/**
	 * Kept package-private, matching the overridden Renderer method. Java rejects an override with
	 * narrower access, so this cannot be made private.
	 */
	@Override
	native void pushRenderTarget(RenderTarget target);

	/**
	 * Takes the same RenderTarget type as pushRenderTarget. pushFramebuffer and popFramebuffer at
	 * the end form a second pair over FrameBuffer.
	 */
	@Override
	native void popRenderTarget(RenderTarget target);

	/**
	 * Declared to return Model, so callers cannot rely on getting an h without checking the type.
	 */
	@Override
	public native Model createModel(MeshData builder, int flags, int limit, int ambient, int contrast);

	@Override
	public native void drawBatch(PrimitiveBatch batch);

	@Override
	public native void addEffect(EffectState effect);

	@Override
	public native int getLoadedCount();

	/**
	 * hasFeature and hasCapability take no arguments, so which feature they report on is decided
	 * in native code.
	 */
	@Override
	public native boolean hasFeature();

	@Override
	public native boolean hasCapability();

	@Override
	public native boolean isAvailable();

	@Override
	public native boolean isCullingEnabled();

	@Override
	public native boolean isSupported();

	@Override
	public native boolean supportsFloat();

	@Override
	public native boolean supportsModels();

	@Override
	public native boolean hasOverlay();

	@Override
	public native void endOverlay();

	@Override
	public native OutputNode createOutput(int first, int second, int third, int size, int value, float scale);

	@Override
	public native void setState(int state, int value);

	/**
	 * texels goes across JNI as given. Java does not check it against width and height, or for
	 * null.
	 */
	@Override
	public native AbstractCanvas createFloatTexture(TextureFormat format, int width, int height, boolean mipmapped, float[] texels);

	@Override
	public native Matrix4 getViewMatrix();

	@Override
	public native void setViewMatrix(Matrix4 matrix);

	@Override
	public native void fillQuadStroked(int x1, int y1, int x2, int y2, int colour, int width, int mode);

	@Override
	public native boolean supportsDithering();

	/**
	 * combineFlags, maskFlags, mergeFlags, orFlags and clearFlags each take two plain ints, yet
	 * every call still crosses into native code.
	 */
	@Override
	public native int combineFlags(int left, int right);

	/**
	 * disposeAll, closeNow, shutdownRenderer, releaseResources, disposeResources and release have
	 * package access, so only code in the same package can call these hooks.
	 */
	@Override
	native void disposeAll();

	/**
	 * createTextureBuffer, createSpriteBuffer and newSpriteBuffer share x, y, width, height and
	 * transparent. Each is bound to its own native symbol, so changing one leaves the others as
	 * they were.
	 */
	@Override
	public native AbstractCanvas createTextureBuffer(int x, int y, int width, int height, boolean transparent);

	@Override
	public native void ke();

	@Override
	public native void ma(boolean enabled);

	@Override
	public native CacheEntry getCapabilities();

	/**
	 * The throws clause lets native code raise SurfaceException into Java. resizeSurface and
	 * updateSurfaceSize declare the same exception, so callers of all three see one failure type.
	 */
	@Override
	native void setTextureParameter(int width, int height) throws SurfaceException;

	@Override
	public native boolean supportsBlending();

	@Override
	native void disposeResources();

	/**
	 * beginFrame, prepareFrame, startFrame and beginScene each take a single int. No Java code
	 * here fixes the order in which they and endFrame, finishFrame, presentFrame or swapBuffers
	 * must be called.
	 */
	@Override
	public native void beginFrame(int value);

	/**
	 * pixels, offset and scanWidth reach native code without any Java bounds check. createSprite,
	 * createImage and wrapPixels take the identical list and are bound separately.
	 */
	@Override
	public native AbstractCanvas createTexture(int[] pixels, int offset, int scanWidth, int width, int height, boolean copy);

	@Override
	public native boolean supportsDepth();

	@Override
	public native boolean supportsAlpha();

	/**
	 * getProjection, getProjectionAlt, getProjectionB and getProjectionMatrix each return a
	 * Matrix4 from native code. Whether a call hands back a fresh matrix is not decided in Java.
	 */
	@Override
	public native Matrix4 getProjection();

	@Override
	public native boolean supportsStencil();

	@Override
	public native void gt(int x, int y, int length, int colour, int mode);

	@Override
	public native boolean supportsPolygonMode();

	/**
	 * out is the caller's float array, passed as is. projectPoint, projectClipped, projectVisible,
	 * projectIfVisible and projectToScreen have the same shape, and none checks the array's length
	 * on the Java side.
	 */
	@Override
	public native void projectVertex(float x, float y, float z, float[] out);

	@Override
	public native boolean supportsMipmaps();

	@Override
	public native int dz();

	@Override
	public native void setDithering(boolean enabled);

	@Override
	public native int[] az(int x, int y, int width, int height);

	@Override
	public native void flushFrame();

	@Override
	public native boolean supportsTwoSided();

	@Override
	public native FrameBuffer createRenderTarget();

	@Override
	native void closeNow();

	@Override
	public native void ip(int index, float x, float y, float z, float radius, float intensity);

	/**
	 * uploadLightsSized, uploadLights, setLights and applyLights all take a count next to an
	 * array. Java does not check count against lights.length.
	 */
	@Override
	public native void uploadLightsSized(int count, WidgetPlacement[] lights);

	@Override
	public native void GA(float near, float far);

	@Override
	public native void r(int x, int y, int width, int height);

	@Override
	public native void o(int x, int y, int width, int height);

	@Override
	public native void qa(int[] values);

	@Override
	public native void ba(int width, int height);

	/**
	 * drawRectOutline, outlineRect and drawRect take the same x, y, width, height, colour and
	 * mode. A swapped pair of ints compiles silently.
	 */
	@Override
	public native void drawRectOutline(int x, int y, int width, int height, int colour, int mode);

	@Override
	public native void B(int x1, int y1, int x2, int y2, int colour, int mode);

	@Override
	public native void N(int x, int y, int width, int height, int colour, int mode, byte[] mask, int maskX, int maskY);

	/**
	 * Each of the three points has x, y and a float z, with one colour per point.
	 * drawGouraudTriangle, drawTexturedTriangle and drawShadedTriangle use the same
	 * thirteen-argument order.
	 */
	@Override
	public native void drawTriangleStrip(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int colour1, int colour2, int colour3, int mode);

	@Override
	public native void viewportB(int x, int y, int width, int height);

	@Override
	public native boolean supportsDepthBias();

	/**
	 * helper is passed through without a null check. The B, C, D and E variants and drawFan add
	 * offsetX, offsetY and flags after helperY.
	 */
	@Override
	public native void drawPolygon(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY);

	/**
	 * drawSpanLine, drawBatchTriangles and drawParticleSpan take three points with a single
	 * colour. drawLineStrip, drawQuadStrip and their siblings take a colour per point.
	 */
	@Override
	public native void drawSpanLine(int x1, int y1, int x2, int y2, int x3, int y3, int colour);

	@Override
	public native void drawPolygonB(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY, int offsetX, int offsetY, int flags);

	@Override
	public native void drawLineStrip(int x1, int y1, int x2, int y2, int x3, int y3, int colour1, int colour2, int colour3);

	/**
	 * computeClipCode, computeOutcode and clipCode share one signature of two three-coordinate
	 * points and return an int from native code.
	 */
	@Override
	public native int computeClipCode(int startX, int startY, int startZ, int endX, int endY, int endZ);

	@Override
	public native void projectPoint(float x, float y, float z, float[] out);

	@Override
	public native void prepareFrame(int value);

	@Override
	public native void bindNode(RendererNode node);

	@Override
	public native AbstractCanvas createBlankSprite(int width, int height, boolean unused, boolean alpha);

	@Override
	public native boolean supportsFog();

	@Override
	public native void setViewport(int x, int y, int width, int height);

	@Override
	public native void gg(int x, int y, int length, int colour, int mode);

	/**
	 * Java passes starts and lengths as they are, without comparing their lengths with each other
	 * or with height. newOpHelper and makeOpHelper take the same list.
	 */
	@Override
	public native ScriptOpHelper createOpHelper(int width, int height, int[] starts, int[] lengths);

	@Override
	public native void DA(int index, ScriptOpHelper helper, int x, int y);

	/**
	 * createFont and newFont take the same metrics, sprite array and flag. The sprite array is
	 * passed without a null or length check.
	 */
	@Override
	public native TextRenderer createFont(RenderContext metrics, IndexedSprite[] sprites, boolean antialiased);

	@Override
	public native void setContextSize(int size);

	@Override
	public native RenderEffect createEffect(EffectDefinition definition, int x, int y, int width, int height);

	/**
	 * createSurfaceHandle, newSurfaceHandle, makeSurfaceHandle and allocateSurfaceHandle share
	 * width and height. Java does not reject zero or negative sizes.
	 */
	@Override
	public native SurfaceHandle createSurfaceHandle(int width, int height);

	@Override
	public native void fv(boolean enabled);

	@Override
	public native Matrix4 getTextureMatrix();

	/**
	 * getWorldTransform and getCurrentTransform, with their Alt and B forms, and getTransform
	 * return a Transform2 from native code. setTransform, loadTransform, updateTransform and
	 * applyTransform pass one in.
	 */
	@Override
	public native Transform2 getWorldTransform();

	@Override
	public native RenderTarget newRenderTarget();

	@Override
	public native void setTransform(Transform2 transform);

	@Override
	public native Transform2 getCurrentTransform();

	/**
	 * interpolate, blend, mix and lerp all take a result vector and also return a SceneVector.
	 * Whether the returned object is result is decided in native code.
	 */
	@Override
	public native SceneVector interpolate(SceneVector from, SceneVector to, float amount, SceneVector result);

	@Override
	public native Matrix4 getProjectionAlt();

	@Override
	public native void IA(float value);

	@Override
	public native void m(int index, float x, float y, float z, float radius, float intensity);

	@Override
	public native void J(int value);

	@Override
	public native void c(int x, int y, int z);

	/**
	 * setAmbient, setDiffuse, setSpecular, setEmissive and setBackground each pass one SceneVector
	 * by reference.
	 */
	@Override
	public native void setAmbient(SceneVector vector);

	@Override
	public native void uploadLights(int count, WidgetPlacement[] lights);

	@Override
	public native void drawQuadStrip(int x1, int y1, int x2, int y2, int x3, int y3, int colour1, int colour2, int colour3);

	@Override
	public native SceneVector blend(SceneVector from, SceneVector to, float amount, SceneVector result);

	@Override
	public native void applyTransform(Transform2 transform);

	@Override
	public native void clearRegion(int x, int y, int width, int height);

	@Override
	public native void endFrame();

	@Override
	public native AbstractCanvas createSpriteBuffer(int x, int y, int width, int height, boolean transparent);

	@Override
	public native void flushBuffers();

	@Override
	public native boolean supportsCompression();

	/**
	 * setClipPlanes and setDepthPlanes take six floats in left, right, top, bottom, near, far
	 * order. Swapping any two still compiles, so call sites need checking by hand.
	 */
	@Override
	native void setClipPlanes(float left, float right, float top, float bottom, float near, float far);

	@Override
	public native boolean supportsShaders();

	@Override
	public native void presentFrame();

	@Override
	public native void O();

	/**
	 * createSpriteFromImage, spriteFromImage, imageToSprite and loadSprite take an ImageData and a
	 * flag. image is not checked for null here.
	 */
	@Override
	public native AbstractCanvas createSpriteFromImage(ImageData image, boolean unused);

	@Override
	public native SurfaceHandle newSurfaceHandle(int width, int height);

	@Override
	public native CacheEntry getCapabilitiesAlt();

	@Override
	public native void startFrame(int value);

	/**
	 * getCapabilities, getCapabilitiesAlt, describeDevice, getInfo, getDeviceInfo and
	 * queryCapabilities all return a CacheEntry from native code.
	 */
	@Override
	public native CacheEntry describeDevice();

	@Override
	public native ScriptOpHelper newOpHelper(int width, int height, int[] starts, int[] lengths);

	@Override
	public native boolean supportsAntialiasing();

	@Override
	native void resizeSurface(int width, int height) throws SurfaceException;

	@Override
	native void updateSurfaceSize(int width, int height) throws SurfaceException;

	@Override
	public native void clearDepthBuffer();

	@Override
	public native CacheEntry getInfo();

	@Override
	native void shutdownRenderer();

	/**
	 * createTerrain, newTerrain, makeTerrain, buildTerrain and createGround share this signature.
	 * heights and colours are arrays of arrays whose row lengths Java never checks against width
	 * or length.
	 */
	@Override
	public native Terrain createTerrain(int width, int length, int[][] heights, int[][] colours, int tileSize, int scale, int flags);

	@Override
	native void releaseResources();

	@Override
	public native void setProjectionMatrix(Matrix4 projection);

	@Override
	public native void drawRect(int x, int y, int width, int height, int colour, int mode);

	@Override
	public native void fa(int x, int y, int width, int height, int colour, int mode, byte[] mask, int maskX, int maskY);

	@Override
	public native int dr();

	@Override
	public native CacheEntry getDeviceInfo();

	@Override
	public native boolean supportsScissor();

	@Override
	public native boolean supportsClipping();

	@Override
	public native boolean supportsGouraud();

	@Override
	public native boolean supportsTexturing();

	@Override
	public native boolean supportsParticles();

	@Override
	public native void RA(boolean enabled);

	/**
	 * createSurface and newSurface are package-private and take a Canvas and size again,
	 * separately from the canvas given to init.
	 */
	@Override
	native CanvasSurface createSurface(Canvas canvas, int width, int height);

	@Override
	public native boolean supportsMultisampling();

	@Override
	public native void setAntialiasing(boolean enabled);

	@Override
	public native void finishFrame();

	@Override
	public native boolean supportsSprites();

	@Override
	public native boolean supportsFonts();

	@Override
	public native boolean supportsLighting();

	@Override
	public native boolean supportsCubeMaps();

	@Override
	public native void drawTriangleFanB(int x, int y, int width, int height);

	@Override
	public native boolean supportsTerrain();

	@Override
	public native boolean supportsTransparency();

	@Override
	public native boolean supportsWater();

	@Override
	public native boolean supportsShadows();

	@Override
	public native boolean supportsBillboards();

	@Override
	public native boolean supportsViewports();

	@Override
	public native void setFogEnabled(boolean enabled);

	@Override
	native CanvasSurface newSurface(Canvas canvas, int width, int height);

	@Override
	public native boolean supportsSoftwareRendering();

	@Override
	public native int[] ee(int x, int y, int width, int height);

	@Override
	public native int[] ea(int x, int y, int width, int height);

	@Override
	public native int[] ez(int x, int y, int width, int height);

	@Override
	native void fk(int x, int y, int length, int colour, int mode);

	@Override
	public native void syncFrame();

	/**
	 * createEmptySprite, createBlankSprite and newSprite share width, height and two boolean
	 * flags. The flags are positional, so their order at call sites matters.
	 */
	@Override
	public native AbstractCanvas createEmptySprite(int width, int height, boolean unused, boolean alpha);

	@Override
	public native void resetCenterB();

	@Override
	public native void resetCenterAlt();

	@Override
	public native void resetCenter();

	@Override
	native void release();

	/**
	 * createNode, newNode, makeNode and allocateNode each take one size and return a RendererNode;
	 * bindNode and useNode take one back.
	 */
	@Override
	public native RendererNode createNode(int size);

	@Override
	public native void gh(int x, int y, int length, int colour, int mode);

	@Override
	public native SceneVector createVector(int x1, int y1, int z1, int x2, int y2, int z2);

	@Override
	public native void fr(float near, float far);

	@Override
	public native void fw(float near, float far);

	@Override
	public native void fn(int x, int y, int width, int height);

	@Override
	public native boolean supportsFloatTextures();

	@Override
	public native void fd(int x, int y, int width, int height);

	@Override
	public native void fz(int[] values);

	@Override
	public native void fc(int[] values);

	@Override
	public native Matrix4 getProjectionMatrix();

	@Override
	public native void fu(int width, int height);

	@Override
	public native void setViewportArea(int x, int y, int width, int height);

	@Override
	public native void fg(int x1, int y1, int x2, int y2, int colour, int mode);

	/**
	 * setLightPosition, setLightDirection, positionLight, moveLight, placeLight and directLight
	 * all take an index with a LightPosition. Java imposes no range on index.
	 */
	@Override
	public native void setLightPosition(int index, LightPosition position);

	@Override
	public native void ft(int x, int y, int width, int height, int colour, int mode, byte[] mask, int maskX, int maskY);

	@Override
	public native void ff(int x, int y, int width, int height, int colour, int mode, byte[] mask, int maskX, int maskY);

	@Override
	public native Terrain newTerrain(int width, int length, int[][] heights, int[][] colours, int tileSize, int scale, int flags);

	/**
	 * CA, fj and fk have package access, unlike the public methods that share their int parameter
	 * list, so code outside the package cannot call them.
	 */
	@Override
	native void CA(int x, int y, int length, int colour, int mode);

	@Override
	native void fj(int x, int y, int length, int colour, int mode);

	@Override
	public native void applyProjection(Matrix4 projection);

	@Override
	public native void gs(int x, int y, int length, int colour, int mode);

	@Override
	public native void drawGouraudTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int colour1, int colour2, int colour3, int mode);

	@Override
	public native void gp(int x, int y, int length, int colour, int mode);

	@Override
	public native void drawBatchTriangles(int x1, int y1, int x2, int y2, int x3, int y3, int colour);

	@Override
	public native void drawTriangleList(int x1, int y1, int x2, int y2, int x3, int y3, int colour1, int colour2, int colour3);

	@Override
	public native void XA(int x, int y, int length, int colour, int mode);

	@Override
	public native void drawPointList(int x1, int y1, int x2, int y2, int x3, int y3, int colour1, int colour2, int colour3);

	@Override
	public native void drawPolygonAlt(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY);

	@Override
	public native void drawPolygonScript(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY);

	@Override
	public native void drawPolygonC(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY, int offsetX, int offsetY, int flags);

	@Override
	public native void drawPolygonD(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY, int offsetX, int offsetY, int flags);

	@Override
	public native void drawPolygonE(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY, int offsetX, int offsetY, int flags);

	@Override
	public native void drawFan(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY, int offsetX, int offsetY, int flags);

	@Override
	public native void drawParticleSpan(int x1, int y1, int x2, int y2, int x3, int y3, int colour);

	@Override
	public native void fi(int x, int y, int width, int height);

	@Override
	public native boolean supportsReadback();

	@Override
	public native RendererNode newNode(int size);

	@Override
	public native SceneVector newVector(int x1, int y1, int z1, int x2, int y2, int z2);

	@Override
	public native RendererNode makeNode(int size);

	@Override
	public native void useNode(RendererNode node);

	@Override
	public native AbstractCanvas newSprite(int width, int height, boolean unused, boolean alpha);

	@Override
	public native void recenter();

	@Override
	public native RenderEffect newEffect(EffectDefinition definition, int x, int y, int width, int height);

	@Override
	public native AbstractCanvas createSprite(int[] pixels, int offset, int scanWidth, int width, int height, boolean copy);

	@Override
	public native void fq(int[] values);

	@Override
	public native AbstractCanvas spriteFromImage(ImageData image, boolean unused);

	@Override
	public native AbstractCanvas imageToSprite(ImageData image, boolean unused);

	@Override
	public native void swapBuffers();

	@Override
	public native AbstractCanvas newSpriteBuffer(int x, int y, int width, int height, boolean transparent);

	@Override
	public native void L();

	@Override
	public native ScriptOpHelper makeOpHelper(int width, int height, int[] starts, int[] lengths);

	@Override
	public native Terrain makeTerrain(int width, int length, int[][] heights, int[][] colours, int tileSize, int scale, int flags);

	@Override
	public native void hb(int index, ScriptOpHelper helper, int x, int y);

	@Override
	public native TextRenderer newFont(RenderContext metrics, IndexedSprite[] sprites, boolean antialiased);

	@Override
	public native void resizeContexts(int size);

	@Override
	public native int getTextureUnitCount();

	@Override
	public native int maskFlags(int current, int mask);

	@Override
	public native int mergeFlags(int left, int right);

	@Override
	public native void drawParticles(ParticleGroup group);

	@Override
	public native void iw(int x, int y, int z);

	@Override
	public native AbstractCanvas createImage(int[] pixels, int offset, int scanWidth, int width, int height, boolean copy);

	@Override
	public native Terrain buildTerrain(int width, int length, int[][] heights, int[][] colours, int tileSize, int scale, int flags);

	@Override
	public native Matrix4 getTextureMatrixAlt();

	@Override
	public native Matrix4 getTextureMatrixB();

	@Override
	public native Transform2 getWorldTransformAlt();

	@Override
	public native Transform2 getWorldTransformB();

	@Override
	public native int getMaxTextureUnits();

	@Override
	public native void setVsync(boolean enabled);

	@Override
	public native void setLights(int count, WidgetPlacement[] lights);

	@Override
	public native void applyLights(int count, WidgetPlacement[] lights);

	@Override
	public native void renderParticles(ParticleGroup group);

	@Override
	public native RendererNode allocateNode(int size);

	@Override
	public native void loadTransform(Transform2 transform);

	@Override
	public native void centerViewport();

	@Override
	public native Transform2 getTransform();

	@Override
	public native void loadProjection(Matrix4 projection);

	@Override
	public native void setLightDirection(int index, LightPosition position);

	@Override
	public native void drawTexturedTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int colour1, int colour2, int colour3, int mode);

	@Override
	public native Matrix4 getProjectionB();

	@Override
	public native void it(float value);

	@Override
	public native void ia(int index, float x, float y, float z, float radius, float intensity);

	@Override
	public native void il(int value);

	@Override
	public native void ie(int x, int y, int z);

	@Override
	public native void ih(int x, int y, int z);

	@Override
	public native int[] ey(int x, int y, int width, int height);

	/**
	 * setWireframe, setFogEnabled, setAntialiasing, setVsync and setDithering each cross into
	 * native code with a single flag. No Java field records the value that was last set.
	 */
	@Override
	public native void setWireframe(boolean enabled);

	@Override
	public native void setDiffuse(SceneVector vector);

	@Override
	public native void setSpecular(SceneVector vector);

	@Override
	public native void setEmissive(SceneVector vector);

	@Override
	public native AbstractCanvas loadSprite(ImageData image, boolean unused);

	@Override
	public native SurfaceHandle makeSurfaceHandle(int width, int height);

	@Override
	public native void commitState();

	@Override
	native void setDepthPlanes(float left, float right, float top, float bottom, float near, float far);

	@Override
	public native void drawLine(int x1, int y1, int x2, int y2, int colour, int mode);

	@Override
	public native int za();

	@Override
	public native void clearArea(int x, int y, int width, int height);

	@Override
	public native void G(int x, int y, int length, int colour, int mode);

	@Override
	public native void projectClipped(float x, float y, float z, float[] out);

	@Override
	public native void positionLight(int index, LightPosition position);

	@Override
	public native void moveLight(int index, LightPosition position);

	@Override
	public native void placeLight(int index, LightPosition position);

	@Override
	public native void directLight(int index, LightPosition position);

	@Override
	public native int computeOutcode(int startX, int startY, int startZ, int endX, int endY, int endZ);

	@Override
	public native void drawShadedTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int colour1, int colour2, int colour3, int mode);

	@Override
	public native AbstractCanvas wrapPixels(int[] pixels, int offset, int scanWidth, int width, int height, boolean copy);

	@Override
	public native void setBackground(SceneVector vector);

	@Override
	public native void projectVisible(float x, float y, float z, float[] out);

	@Override
	public native void projectIfVisible(float x, float y, float z, float[] out);

	@Override
	public native void projectToScreen(float x, float y, float z, float[] out);

	@Override
	public native RenderTarget makeRenderTarget();

	@Override
	public native boolean supportsRectangles();

	@Override
	public native int clearFlags(int current, int mask);

	@Override
	public native void drawLineSegment(int x1, int y1, int x2, int y2, int colour, int mode);

	@Override
	public native void updateTransform(Transform2 transform);

	@Override
	public native void clearColourBuffer();

	@Override
	public native boolean supportsLines();

	@Override
	public native boolean supportsPoints();

	/**
	 * markDirty, clearArea, clearRegion and the other four-int area methods do not clamp x, y,
	 * width or height on the Java side.
	 */
	@Override
	public native void markDirty(int x, int y, int width, int height);

	@Override
	public native void kp();

	@Override
	public native void outlineRect(int x, int y, int width, int height, int colour, int mode);

	@Override
	public native CacheEntry queryCapabilities();

	@Override
	public native Transform2 getCurrentTransformAlt();

	@Override
	public native Transform2 getCurrentTransformB();

	@Override
	public native SceneVector mix(SceneVector from, SceneVector to, float amount, SceneVector result);

	@Override
	public native SceneVector lerp(SceneVector from, SceneVector to, float amount, SceneVector result);

	@Override
	public native void fm(int x, int y, int width, int height, int colour, int mode, byte[] mask, int maskX, int maskY);

	@Override
	public native void s(boolean enabled);

	@Override
	public native Terrain createGround(int width, int length, int[][] heights, int[][] colours, int tileSize, int scale, int flags);

	@Override
	public native void beginScene(int value);

	@Override
	public native int clipCode(int startX, int startY, int startZ, int endX, int endY, int endZ);

	/**
	 * Like every supports method here, the answer comes from native code on each call; nothing
	 * caches it in Java.
	 */
	@Override
	public native boolean supportsInstancing();

	@Override
	public native void drawLineList(int x1, int y1, int x2, int y2, int x3, int y3, int colour1, int colour2, int colour3);

	@Override
	public native void setProjectionC(Matrix4 projection);

	@Override
	public native boolean supportsHardwareSkinning();

	/**
	 * resetState takes no arguments and returns nothing, so any state it touches is held natively.
	 */
	@Override
	public native void resetState();

	@Override
	public native int orFlags(int left, int right);

	@Override
	public native SurfaceHandle allocateSurfaceHandle(int width, int height);

	@Override
	public native void setClipViewport(int x, int y, int width, int height);

	@Override
	public native boolean supportsVertexBuffers();

	/**
	 * pushFramebuffer and popFramebuffer are package-private, as are pushRenderTarget and
	 * popRenderTarget. All four take their target object as the only argument.
	 */
	@Override
	native void pushFramebuffer(FrameBuffer framebuffer);

	@Override
	native void popFramebuffer(FrameBuffer framebuffer);
}
