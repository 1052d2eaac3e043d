import java.awt.Canvas;
import java.util.Hashtable;

/**
 * The toolkit the game draws through. Each toolkit (software, native, OpenGL, DirectX) extends it;
 * what they share is written here: the canvases a toolkit draws on, its id in model cache keys,
 * and the scratch transform handed to entity drawing.
 */
public abstract class Renderer extends ModelRenderer {
   // The world map overview component (render type H). The built code doesn't show its drawing (only
   // the unbuilt MinimapRenderer.2 copy has a drawMinimap of this shape, over fields the built world
   // map lacks), so nothing is drawn.
   static void drawSpriteFast(Renderer renderer, int x, int y, int width, int height, short dummy) {
   }

   // The code doesn't show how a toolkit clips to a component's outline (ClipShape); no effect.
   void setClipShape(Object shape) {
   }

   /** At most this many toolkits are alive at once; the id takes three bits of a cache key. */
   static final int MAX_TOOLKITS = 8;
   static boolean[] idsInUse = new boolean[MAX_TOOLKITS];

   /** Plays the first sequence on the actor's main animator; the ids stay queued until it ends or is cancelled. */
   public static void playSequence(Actor actor, int[] sequenceIds, int[] startDelays, int[] modes, int dummy) {
      actor.queuedAnimations = sequenceIds;
      actor.animator.playSequence(sequenceIds[0], startDelays[0], modes[0], false, (byte) 0);
   }
   TextureProvider textureProvider;
   /** Stored scrambled: read as rendererId * 329507413. */
   public int rendererId;
   /** Edge of a texture drawn at its default size. */
   public int defaultSize = 128;
   Hashtable<Canvas, CanvasSurface> surfaces = new Hashtable<>();
   Canvas currentCanvas;
   CanvasSurface currentSurface;
   Transform2 scratchTransform = new Transform2();
   boolean shutDown;
   ClientStateOps sceneEnvironment;
   float[] translation = new float[3];
   boolean debug;
   boolean redrawNeeded;

   Renderer(TextureProvider provider) {
      this.textureProvider = provider;
      synchronized (Renderer.class) {
         int id = 0;
         while (id < MAX_TOOLKITS && idsInUse[id]) {
            ++id;
         }

         if (id == MAX_TOOLKITS) {
            throw new IllegalStateException("");
         }

         idsInUse[id] = true;
         this.rendererId = id * -1788212483;
      }
   }

   /** Tears the toolkit down once: its canvases are dropped, its id freed, then disposeAll runs. */
   final void shutdown(int dummy) {
      if (!this.shutDown) {
         this.shutDown = true;
         this.currentCanvas = null;
         this.currentSurface = null;
         this.surfaces.clear();
         synchronized (Renderer.class) {
            idsInUse[this.rendererId * 329507413] = false;
         }

         this.disposeAll();
      }
   }

   /** Adds a canvas to draw on; the toolkit makes its surface. */
   public final void attachCanvas(Canvas canvas, int width, int height, int dummy) {
      if (this.surfaces.containsKey(canvas)) {
         throw new RuntimeException("");
      }

      this.surfaces.put(canvas, this.createSurface(canvas, width, height));
   }

   /** Makes an added canvas the one drawn on. */
   public final void selectCanvas(Canvas canvas, int dummy) {
      CanvasSurface surface = this.surfaces.get(canvas);
      if (surface == null) {
         throw new RuntimeException("");
      }

      this.currentCanvas = canvas;
      this.currentSurface = surface;
   }

   public final void attachCanvas(Canvas canvas, int dummy) {
      this.selectCanvas(canvas, dummy);
   }

   /** Stops drawing on the canvas; it stays added. */
   public final void detachCanvas(Canvas canvas, int dummy) {
      if (canvas == this.currentCanvas) {
         this.currentCanvas = null;
         this.currentSurface = null;
      }
   }

   /** Drops a canvas and its surface. */
   public final void removeCanvas(Canvas canvas, int dummy) {
      this.detachCanvas(canvas, dummy);
      this.surfaces.remove(canvas);
   }

   public final void resizeCanvas(Canvas canvas, int width, int height, int dummy) {
      CanvasSurface surface = this.surfaces.get(canvas);
      if (surface == null) {
         throw new RuntimeException("");
      }

      try {
         if (canvas == this.currentCanvas) {
            this.resizeSurface(width, height);
         } else {
            surface.resize(width, height);
         }
      } catch (SurfaceException exception) {
         throw new RuntimeException(exception.getMessage());
      }
   }

   public final boolean isCanvasBound() {
      return this.currentSurface != null;
   }

   final CanvasSurface getSurface(byte dummy) {
      return this.currentSurface;
   }

   /** The surface drawn on, which gives the drawable width and height. */
   final CanvasSurface getSurfaceDimensions(int dummy) {
      return this.currentSurface;
   }

   public final void getScreenSize(int[] size) {
      size[0] = this.currentSurface == null ? 0 : this.currentSurface.getWidth();
      size[1] = this.currentSurface == null ? 0 : this.currentSurface.getHeight();
   }

   /** A transform the caller fills and hands back to the draw call it makes next. */
   public final Transform2 getScratchTransform() {
      return this.scratchTransform;
   }

   public final Transform2 createTransform() {
      return new Transform2();
   }

   public final void release(int dummy) {
      this.release();
   }

   public final void swapBuffers(int dummy) {
      this.swapBuffers();
   }

   public final void flushFrame(int dummy) {
      this.flushFrame();
   }

   /** Sends the drawing buffered so far to the device (flushBuffers). */
   public final void flush(byte dummy) {
      this.flushBuffers();
   }


   public final void fillRect(int x, int y, int width, int height, int colour, int dummy) {
      this.B(x, y, width, height, colour, 1);
   }

   public final void drawRectangle(int x, int y, int width, int height, int colour, int dummy) {
      this.drawRectOutline(x, y, width, height, colour, 1);
   }

   public final void drawHorizontalLine(int x, int y, int length, int colour, int dummy) {
      this.XA(x, y, length, colour, 1);
   }

   public final void drawVerticalLine(int x, int y, int length, int colour, int dummy) {
      this.G(x, y, length, colour, 1);
   }

   /** Clips drawing to the box from (left, top) up to (right, bottom). */
   public final void setClip(int left, int top, int right, int bottom) {
      this.r(left, top, right, bottom);
   }

   public final void resetClip(int left, int top, int right, int bottom) {
      this.r(left, top, right, bottom);
   }

   /** A sprite copied from pixels, rows scanWidth apart from offset. */
   public final AbstractCanvas createSprite(int[] pixels, int offset, int scanWidth, int width, int height, int dummy) {
      return this.createSprite(pixels, offset, scanWidth, width, height, true);
   }

   /** A sprite from decoded image data, as createSpriteFromImage makes it. */
   public final AbstractCanvas createFromData(ImageData image, boolean unused) {
      return this.createSpriteFromImage(image, unused);
   }

   /** A sprite from decoded image data, keeping its offsets and padding. */
   public final AbstractCanvas createSprite(AbstractBuffer image, boolean unused) {
      return this.createSpriteFromImage((ImageData)image, unused);
   }

   public final AbstractCanvas createTexture(int width, int height, boolean copy, int[] pixels) {
      return this.createTexture(pixels, 0, width, width, height, copy);
   }

   public final RenderCallback createCallback(int width, int height) {
      return this.createSurfaceHandle(width, height);
   }

   public final void dispose(int dummy) {
      this.release();
   }


   /** A blank sprite to draw into, transparent where nothing is drawn when alpha is set. */
   public final AbstractCanvas createCanvas(int width, int height, boolean alpha, int dummy) {
      return this.createBlankSprite(width, height, false, alpha);
   }

   public final AbstractCanvas createCanvas(AbstractBuffer image, boolean unused) {
      return this.createSpriteFromImage((ImageData)image, unused);
   }

   public final void bindRenderTarget(RenderTarget target, int dummy) {
      this.pushRenderTarget(target);
   }

   public final void unbindRenderTarget(RenderTarget target, int dummy) {
      this.popRenderTarget(target);
   }

   /** Draws into the framebuffer instead of the canvas until it is unbound. */
   public final void bindFramebuffer(Framebuffer framebuffer, int dummy) {
      this.pushFramebuffer(framebuffer);
   }

   public final void unbindFramebuffer(Framebuffer framebuffer, int dummy) {
      this.popFramebuffer(framebuffer);
   }

   abstract void pushFramebuffer(Framebuffer framebuffer);

   abstract void popFramebuffer(Framebuffer framebuffer);

   /** The sky and fog environment the scene is drawn in, as the toolkit made it. */
   public void setEnvironment(ClientStateOps environment) {
      this.sceneEnvironment = environment;
   }

   /** The atmosphere's offset of the scene, in world units. */
   public final void setTranslation(float x, float y, float z, int dummy) {
      this.translation[0] = x;
      this.translation[1] = y;
      this.translation[2] = z;
   }

   public void setDebug(boolean debug) {
      this.debug = debug;
   }

   /** True once after the surface lost what was drawn on it, so the frame must be drawn whole. */
   public boolean needsRedraw() {
      boolean redraw = this.redrawNeeded;
      this.redrawNeeded = false;
      return redraw;
   }

   /** A line from (x1, y1) to (x2, y2), drawn only where the mask placed at (maskX, maskY) is open. */
   public final void drawMaskedLine(int x1, int y1, int x2, int y2, int colour, int mode, ScriptOpHelper mask, int maskX, int maskY) {
      this.drawPatternedLine(x1, y1, x2, y2, colour, mode, mask, maskX, maskY, 1, 0, 0);
   }

   /**
    * A masked line drawn as dashes: dash pixels on, then gap pixels off, the pattern starting
    * offset pixels in.
    */
   public final void drawPatternedLine(int x1, int y1, int x2, int y2, int colour, int mode, ScriptOpHelper mask, int maskX, int maskY, int dash, int gap, int offset) {
      int dx = Math.abs(x2 - x1);
      int dy = Math.abs(y2 - y1);
      int steps = Math.max(dx, dy);
      int period = Math.max(1, dash + gap);
      for (int step = 0; step <= steps; ++step) {
         if ((step + offset) % period < dash) {
            int x = steps == 0 ? x1 : x1 + (x2 - x1) * step / steps;
            int y = steps == 0 ? y1 : y1 + (y2 - y1) * step / steps;
            this.drawPolygon(x, y, 1, 1, colour, mode, mask, maskX, maskY);
         }
      }
   }

   /** True for the toolkits that take their buffer memory from a native heap (the hardware ones). */
   public boolean canAllocateBuffers() {
      return false;
   }

   /** A native heap of size bytes, for setBuffer. */
   public final belrebex.memory.heap.NativeHeap allocateBuffer(int size) {
      return new belrebex.memory.heap.NativeHeap(size);
   }

   /** Gives the toolkit the heap its buffers come from; only toolkits that canAllocateBuffers take one. */
   public void setBuffer(belrebex.memory.heap.NativeHeap heap) {
      throw new IllegalStateException();
   }

   /** Draws into the target instead of the canvas until it is popped. */
   abstract void pushRenderTarget(RenderTarget target);

   abstract void popRenderTarget(RenderTarget target);

   public abstract Model createModel(MeshData builder, int flags, int limit, int ambient, int contrast);

   public abstract void drawBatch(PrimitiveBatch batch);

   public abstract void addEffect(EffectState effect);

   /** How many lights the toolkit takes. */
   public abstract int getLoadedCount();

   public abstract boolean hasFeature();

   public abstract boolean hasCapability();

   public abstract boolean isAvailable();

   public abstract boolean isCullingEnabled();

   public abstract boolean isSupported();

   public abstract boolean supportsFloat();

   public abstract boolean supportsModels();

   public abstract boolean hasOverlay();

   public abstract void endOverlay();

   public abstract OutputNode createOutput(int first, int second, int third, int size, int value, float scale);

   public abstract void setState(int state, int value);

   /** A texture of floats, four a texel, for toolkits where supportsFloat() is true. */
   public abstract AbstractCanvas createFloatTexture(TextureFormat format, int width, int height, boolean mipmapped, float[] texels);

   public abstract Matrix4 getViewMatrix();

   public abstract void setViewMatrix(Matrix4 matrix);

   public abstract void fillQuadStroked(int x1, int y1, int x2, int y2, int colour, int width, int mode);


   /** The category whose value is the tag, or null for an unknown tag. */
   static Category resolveCategory(int tag, byte dummy) {
      Category[] categories = Category.getAllValues();
      for (int index = 0; index < categories.length; ++index) {
         if (categories[index].value * -1890998151 == tag) {
            return categories[index];
         }
      }

      return null;
   }

   public final boolean isReady(int dummy) {
      return !this.shutDown && this.currentSurface != null;
   }

   public abstract boolean supportsDithering();

   public abstract int combineFlags(int left, int right);

   abstract void disposeAll();

   public abstract AbstractCanvas createTextureBuffer(int x, int y, int width, int height, boolean transparent);

   public abstract void ke();

   public abstract void ma(boolean enabled);

   public abstract CacheEntry getCapabilities();

   abstract void setTextureParameter(int width, int height) throws SurfaceException;

   public abstract boolean supportsBlending();

   abstract void disposeResources();

   public abstract void beginFrame(int value);

   public abstract AbstractCanvas createTexture(int[] pixels, int offset, int scanWidth, int width, int height, boolean copy);

   public abstract boolean supportsDepth();

   public abstract boolean supportsAlpha();

   public abstract Matrix4 getProjection();

   public abstract boolean supportsStencil();

   public abstract void gt(int x, int y, int length, int colour, int mode);

   public abstract boolean supportsPolygonMode();

   public abstract void projectVertex(float x, float y, float z, float[] out);

   public abstract boolean supportsMipmaps();

   public abstract int dz();

   public abstract void setDithering(boolean enabled);

   public abstract int[] az(int x, int y, int width, int height);

   public abstract void flushFrame();

   public abstract boolean supportsTwoSided();

   public abstract Framebuffer createRenderTarget();

   abstract void closeNow();

   public abstract void ip(int index, float x, float y, float z, float radius, float intensity);

   public abstract void uploadLightsSized(int count, WidgetPlacement[] lights);

   public abstract void GA(float near, float far);

   public abstract void r(int x, int y, int width, int height);

   public abstract void o(int x, int y, int width, int height);

   public abstract void qa(int[] values);

   public abstract void ba(int width, int height);

   public abstract void drawRectOutline(int x, int y, int width, int height, int colour, int mode);

   public abstract void B(int x1, int y1, int x2, int y2, int colour, int mode);

   public abstract void N(int x, int y, int width, int height, int colour, int mode, byte[] mask, int maskX, int maskY);

   public abstract void drawTriangleStrip(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int colour1, int colour2, int colour3, int mode);

   public abstract void viewportB(int x, int y, int width, int height);

   public abstract boolean supportsDepthBias();

   public abstract void drawPolygon(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY);

   public abstract void drawSpanLine(int x1, int y1, int x2, int y2, int x3, int y3, int colour);

   public abstract void drawPolygonB(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY, int offsetX, int offsetY, int flags);

   public abstract void drawLineStrip(int x1, int y1, int x2, int y2, int x3, int y3, int colour1, int colour2, int colour3);

   public abstract int computeClipCode(int startX, int startY, int startZ, int endX, int endY, int endZ);

   public abstract void projectPoint(float x, float y, float z, float[] out);

   public abstract void prepareFrame(int value);

   public abstract void bindNode(RendererNode node);

   public abstract AbstractCanvas createBlankSprite(int width, int height, boolean unused, boolean alpha);

   public abstract boolean supportsFog();

   public abstract void setViewport(int x, int y, int width, int height);

   public abstract void gg(int x, int y, int length, int colour, int mode);

   public abstract ScriptOpHelper createOpHelper(int width, int height, int[] starts, int[] lengths);

   public abstract void DA(int index, ScriptOpHelper helper, int x, int y);

   public abstract TextRenderer createFont(RenderContext metrics, IndexedSprite[] sprites, boolean antialiased);

   public abstract void setContextSize(int size);

   public abstract RenderEffect createEffect(EffectDefinition definition, int x, int y, int width, int height);

   public abstract SurfaceHandle createSurfaceHandle(int width, int height);

   public abstract void fv(boolean enabled);

   public abstract Matrix4 getTextureMatrix();

   public abstract Transform2 getWorldTransform();

   public abstract RenderTarget newRenderTarget();

   public abstract void setTransform(Transform2 transform);

   public abstract Transform2 getCurrentTransform();

   public abstract SceneVector interpolate(SceneVector from, SceneVector to, float amount, SceneVector result);

   public abstract Matrix4 getProjectionAlt();

   public abstract void IA(float value);

   public abstract void m(int index, float x, float y, float z, float radius, float intensity);

   public abstract void J(int value);

   public abstract void c(int x, int y, int z);

   public abstract void setAmbient(SceneVector vector);

   public abstract void uploadLights(int count, WidgetPlacement[] lights);

   public abstract void drawQuadStrip(int x1, int y1, int x2, int y2, int x3, int y3, int colour1, int colour2, int colour3);

   public abstract SceneVector blend(SceneVector from, SceneVector to, float amount, SceneVector result);

   /** The atmosphere keeps its sky as the vector createVector made; blends it the same way. */
   public final ClientStateOps blend(ClientStateOps from, ClientStateOps to, float amount, ClientStateOps result) {
      return this.blend((SceneVector) from, (SceneVector) to, amount, (SceneVector) result);
   }

   public abstract void applyTransform(Transform2 transform);

   public abstract void clearRegion(int x, int y, int width, int height);

   public abstract void endFrame();

   public abstract AbstractCanvas createSpriteBuffer(int x, int y, int width, int height, boolean transparent);

   public abstract void flushBuffers();

   public abstract boolean supportsCompression();

   abstract void setClipPlanes(float left, float right, float top, float bottom, float near, float far);

   public abstract boolean supportsShaders();

   public abstract void presentFrame();

   public abstract void O();

   public abstract AbstractCanvas createSpriteFromImage(ImageData image, boolean unused);

   public abstract SurfaceHandle newSurfaceHandle(int width, int height);

   public abstract CacheEntry getCapabilitiesAlt();

   public abstract void startFrame(int value);

   public abstract CacheEntry describeDevice();

   public abstract ScriptOpHelper newOpHelper(int width, int height, int[] starts, int[] lengths);

   public abstract boolean supportsAntialiasing();

   abstract void resizeSurface(int width, int height) throws SurfaceException;

   abstract void updateSurfaceSize(int width, int height) throws SurfaceException;

   public abstract void clearDepthBuffer();

   public abstract CacheEntry getInfo();

   abstract void shutdownRenderer();

   public abstract Terrain createTerrain(int width, int length, int[][] heights, int[][] colours, int tileSize, int scale, int flags);

   abstract void releaseResources();

   public abstract void setProjectionMatrix(Matrix4 projection);

   public abstract void drawRect(int x, int y, int width, int height, int colour, int mode);

   public abstract void fa(int x, int y, int width, int height, int colour, int mode, byte[] mask, int maskX, int maskY);

   public abstract int dr();

   public abstract CacheEntry getDeviceInfo();

   public abstract boolean supportsScissor();

   public abstract boolean supportsClipping();

   public abstract boolean supportsGouraud();

   public abstract boolean supportsTexturing();

   public abstract boolean supportsParticles();

   public abstract void RA(boolean enabled);

   abstract CanvasSurface createSurface(Canvas canvas, int width, int height);

   public abstract boolean supportsMultisampling();

   /** Whether the antialiasing option can take effect: supportsMultisampling under the name the script op calls. */
   public boolean isFeatureSupported() {
      return this.supportsMultisampling();
   }

   public abstract void setAntialiasing(boolean enabled);

   public abstract void finishFrame();

   public abstract boolean supportsSprites();

   public abstract boolean supportsFonts();

   public abstract boolean supportsLighting();

   public abstract boolean supportsCubeMaps();

   public abstract void drawTriangleFanB(int x, int y, int width, int height);

   public abstract boolean supportsTerrain();

   public abstract boolean supportsTransparency();

   public abstract boolean supportsWater();

   public abstract boolean supportsShadows();

   public abstract boolean supportsBillboards();

   public abstract boolean supportsViewports();

   public abstract void setFogEnabled(boolean enabled);

   abstract CanvasSurface newSurface(Canvas canvas, int width, int height);

   public abstract boolean supportsSoftwareRendering();

   public abstract int[] ee(int x, int y, int width, int height);

   public abstract int[] ea(int x, int y, int width, int height);

   public abstract int[] ez(int x, int y, int width, int height);

   abstract void fk(int x, int y, int length, int colour, int mode);

   public abstract void syncFrame();

   public abstract AbstractCanvas createEmptySprite(int width, int height, boolean unused, boolean alpha);

   public abstract void resetCenterB();

   public abstract void resetCenterAlt();

   public abstract void resetCenter();

   abstract void release();

   public abstract RendererNode createNode(int size);

   public abstract void gh(int x, int y, int length, int colour, int mode);

   public abstract SceneVector createVector(int x1, int y1, int z1, int x2, int y2, int z2);

   public abstract void fr(float near, float far);

   public abstract void fw(float near, float far);

   public abstract void fn(int x, int y, int width, int height);

   public abstract boolean supportsFloatTextures();

   public abstract void fd(int x, int y, int width, int height);

   public abstract void fz(int[] values);

   public abstract void fc(int[] values);

   public abstract Matrix4 getProjectionMatrix();

   public abstract void fu(int width, int height);

   public abstract void setViewportArea(int x, int y, int width, int height);

   public abstract void fg(int x1, int y1, int x2, int y2, int colour, int mode);

   public abstract void setLightPosition(int index, LightPosition position);

   public abstract void ft(int x, int y, int width, int height, int colour, int mode, byte[] mask, int maskX, int maskY);

   public abstract void ff(int x, int y, int width, int height, int colour, int mode, byte[] mask, int maskX, int maskY);

   public abstract Terrain newTerrain(int width, int length, int[][] heights, int[][] colours, int tileSize, int scale, int flags);

   abstract void CA(int x, int y, int length, int colour, int mode);

   abstract void fj(int x, int y, int length, int colour, int mode);

   public abstract void applyProjection(Matrix4 projection);

   public abstract void gs(int x, int y, int length, int colour, int mode);

   public abstract void drawGouraudTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int colour1, int colour2, int colour3, int mode);

   public abstract void gp(int x, int y, int length, int colour, int mode);

   public abstract void drawBatchTriangles(int x1, int y1, int x2, int y2, int x3, int y3, int colour);

   public abstract void drawTriangleList(int x1, int y1, int x2, int y2, int x3, int y3, int colour1, int colour2, int colour3);

   public abstract void XA(int x, int y, int length, int colour, int mode);

   public abstract void drawPointList(int x1, int y1, int x2, int y2, int x3, int y3, int colour1, int colour2, int colour3);

   public abstract void drawPolygonAlt(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY);

   public abstract void drawPolygonScript(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY);

   public abstract void drawPolygonC(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY, int offsetX, int offsetY, int flags);

   public abstract void drawPolygonD(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY, int offsetX, int offsetY, int flags);

   public abstract void drawPolygonE(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY, int offsetX, int offsetY, int flags);

   public abstract void drawFan(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY, int offsetX, int offsetY, int flags);

   public abstract void drawParticleSpan(int x1, int y1, int x2, int y2, int x3, int y3, int colour);

   public abstract void fi(int x, int y, int width, int height);

   public abstract boolean supportsReadback();

   public abstract RendererNode newNode(int size);

   public abstract SceneVector newVector(int x1, int y1, int z1, int x2, int y2, int z2);

   public abstract RendererNode makeNode(int size);

   public abstract void useNode(RendererNode node);

   public abstract AbstractCanvas newSprite(int width, int height, boolean unused, boolean alpha);

   public abstract void recenter();

   public abstract RenderEffect newEffect(EffectDefinition definition, int x, int y, int width, int height);

   public abstract AbstractCanvas createSprite(int[] pixels, int offset, int scanWidth, int width, int height, boolean copy);

   public abstract void fq(int[] values);

   public abstract AbstractCanvas spriteFromImage(ImageData image, boolean unused);

   public abstract AbstractCanvas imageToSprite(ImageData image, boolean unused);

   public abstract void swapBuffers();

   public abstract AbstractCanvas newSpriteBuffer(int x, int y, int width, int height, boolean transparent);

   public abstract void L();

   public abstract ScriptOpHelper makeOpHelper(int width, int height, int[] starts, int[] lengths);

   public abstract Terrain makeTerrain(int width, int length, int[][] heights, int[][] colours, int tileSize, int scale, int flags);

   public abstract void hb(int index, ScriptOpHelper helper, int x, int y);

   public abstract TextRenderer newFont(RenderContext metrics, IndexedSprite[] sprites, boolean antialiased);

   public abstract void resizeContexts(int size);

   public abstract int getTextureUnitCount();

   public abstract int maskFlags(int current, int mask);

   public abstract int mergeFlags(int left, int right);

   public abstract void drawParticles(ParticleGroup group);

   public abstract void iw(int x, int y, int z);

   public abstract AbstractCanvas createImage(int[] pixels, int offset, int scanWidth, int width, int height, boolean copy);

   public abstract Terrain buildTerrain(int width, int length, int[][] heights, int[][] colours, int tileSize, int scale, int flags);

   public abstract Matrix4 getTextureMatrixAlt();

   public abstract Matrix4 getTextureMatrixB();

   public abstract Transform2 getWorldTransformAlt();

   public abstract Transform2 getWorldTransformB();

   public abstract int getMaxTextureUnits();

   public abstract void setVsync(boolean enabled);

   public abstract void setLights(int count, WidgetPlacement[] lights);

   public abstract void applyLights(int count, WidgetPlacement[] lights);

   public abstract void renderParticles(ParticleGroup group);

   public abstract RendererNode allocateNode(int size);

   public abstract void loadTransform(Transform2 transform);

   public abstract void centerViewport();

   public abstract Transform2 getTransform();

   public abstract void loadProjection(Matrix4 projection);

   public abstract void setLightDirection(int index, LightPosition position);

   public abstract void drawTexturedTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int colour1, int colour2, int colour3, int mode);

   public abstract Matrix4 getProjectionB();

   public abstract void it(float value);

   public abstract void ia(int index, float x, float y, float z, float radius, float intensity);

   public abstract void il(int value);

   public abstract void ie(int x, int y, int z);

   public abstract void ih(int x, int y, int z);

   public abstract int[] ey(int x, int y, int width, int height);

   public abstract void setWireframe(boolean enabled);

   public abstract void setDiffuse(SceneVector vector);

   public abstract void setSpecular(SceneVector vector);

   public abstract void setEmissive(SceneVector vector);

   public abstract AbstractCanvas loadSprite(ImageData image, boolean unused);

   public abstract SurfaceHandle makeSurfaceHandle(int width, int height);

   public abstract void commitState();

   abstract void setDepthPlanes(float left, float right, float top, float bottom, float near, float far);

   public abstract void drawLine(int x1, int y1, int x2, int y2, int colour, int mode);

   public abstract int za();

   public abstract void clearArea(int x, int y, int width, int height);

   public abstract void G(int x, int y, int length, int colour, int mode);

   public abstract void projectClipped(float x, float y, float z, float[] out);

   public abstract void positionLight(int index, LightPosition position);

   public abstract void moveLight(int index, LightPosition position);

   public abstract void placeLight(int index, LightPosition position);

   public abstract void directLight(int index, LightPosition position);

   public abstract int computeOutcode(int startX, int startY, int startZ, int endX, int endY, int endZ);

   public abstract void drawShadedTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int colour1, int colour2, int colour3, int mode);

   public abstract AbstractCanvas wrapPixels(int[] pixels, int offset, int scanWidth, int width, int height, boolean copy);

   public abstract void setBackground(SceneVector vector);

   public abstract void projectVisible(float x, float y, float z, float[] out);

   public abstract void projectIfVisible(float x, float y, float z, float[] out);

   public abstract void projectToScreen(float x, float y, float z, float[] out);

   public abstract RenderTarget makeRenderTarget();

   public abstract boolean supportsRectangles();

   public abstract int clearFlags(int current, int mask);

   public abstract void drawLineSegment(int x1, int y1, int x2, int y2, int colour, int mode);

   public abstract void updateTransform(Transform2 transform);

   public abstract void clearColourBuffer();

   public abstract boolean supportsLines();

   public abstract boolean supportsPoints();

   public abstract void markDirty(int x, int y, int width, int height);

   public abstract void kp();

   public abstract void outlineRect(int x, int y, int width, int height, int colour, int mode);

   public abstract CacheEntry queryCapabilities();

   public abstract Transform2 getCurrentTransformAlt();

   public abstract Transform2 getCurrentTransformB();

   public abstract SceneVector mix(SceneVector from, SceneVector to, float amount, SceneVector result);

   public abstract SceneVector lerp(SceneVector from, SceneVector to, float amount, SceneVector result);

   public abstract void fm(int x, int y, int width, int height, int colour, int mode, byte[] mask, int maskX, int maskY);

   public abstract void s(boolean enabled);

   public abstract Terrain createGround(int width, int length, int[][] heights, int[][] colours, int tileSize, int scale, int flags);

   public abstract void beginScene(int value);

   public abstract int clipCode(int startX, int startY, int startZ, int endX, int endY, int endZ);

   public abstract boolean supportsInstancing();

   public abstract void drawLineList(int x1, int y1, int x2, int y2, int x3, int y3, int colour1, int colour2, int colour3);

   public abstract void setProjectionC(Matrix4 projection);

   public abstract boolean supportsHardwareSkinning();

   public abstract void resetState();

   public abstract int orFlags(int left, int right);

   public abstract SurfaceHandle allocateSurfaceHandle(int width, int height);

   public abstract void setClipViewport(int x, int y, int width, int height);

   public abstract boolean supportsVertexBuffers();

   static final void handleOpcode221(ScriptStack stack, int dummy) {
      // Nothing in the code shows what op 221 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }

   static final void handleOpcode254(ScriptStack stack, int dummy) {
      // Nothing in the code shows what op 254 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }

   static final void handleOpcode406(ScriptStack stack, int dummy) {
      // Nothing in the code shows what op 406 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }

   static final void runFrame(LocationDefinition component, WidgetEntries entries, ScriptStack stack, byte dummy) {
      // Nothing in the code shows what this component op does; it fails as an unknown instruction.
      throw new RuntimeException();
   }
}
