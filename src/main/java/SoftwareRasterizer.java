/*
 * Drives a software renderer whose drawing, state and readback calls are mostly declared native,
 * while the Java side keeps the model, projection and combined matrices, the viewport centre and
 * half-size, a list of created nodes and per-thread native contexts. The constructor loads the
 * library, registers the provider's textures, builds the matrices and one context, and optionally
 * attaches a canvas. Every matrix setter recomputes mvpMatrix, so the projection and clip-code
 * helpers always read current values. Frame-start methods flush CallbackGate, call Y and notify
 * each node; the dispose variants tear everything down once, guarded by disposed. Static scratch
 * arrays alias one shared int buffer for light and particle uploads.
 */
import java.awt.Canvas;

public class SoftwareRasterizer extends Renderer implements Controllable {
   /**
    * Set true only at the end of a dispose variant; while true, all four dispose variants return
    * at once and isAvailable reports false.
    */
   boolean disposed = false;
   /**
    * When nonzero, closeNow, release and finalize hand this object to CallbackGate.enqueueOrClose
    * after calling shutdown.
    */
   long nativeid = 0L;
   static final int VERTEX_ATTRIBUTES = 104;
   /**
    * Equals the length of floatScratch, which holds one scale per light in the light upload
    * methods.
    */
   static final int MAX_LIGHTS = 20;
   /**
    * getTextureUnitCount and getMaxTextureUnits return the same value as a literal 4.
    */
   static final int TEXTURE_UNITS = 4;
   static final int MAX_PASSES = 20;
   /**
    * Replaced by reference in each projection setter, which then pushes its values through wa and
    * rebuilds mvpMatrix.
    */
   Matrix4 projectionMatrix;
   Matrix4 textureMatrix;
   /**
    * Cached product of modelMatrix and projectionMatrix; the projection and clip-code helpers read
    * its values array with translation terms in elements 12 to 15, so rows are read as values[r],
    * values[4+r], values[8+r], values[12+r].
    */
   Matrix4 mvpMatrix;
   /**
    * Only read by the world-transform getters; it is created once and never reassigned here.
    */
   Transform2 worldTransform;
   /**
    * The Transform2 last given to setTransform or its twins; setViewMatrix does not update it.
    */
   Transform2 currentTransform;
   /**
    * Built from currentTransform by setFromTransform or replaced by setViewMatrix; its z row
    * (elements 2, 6, 10, 14) supplies out[2] in the projection helpers, so that value is never
    * divided by clip w.
    */
   Matrix4 modelMatrix;
   /**
    * Last node passed to bindNode or useNode; handed to tile renderers, fonts, effects and terrain
    * at creation, and null before any bind and after disposal.
    */
   NativeTask currentTexture;
   /**
    * Every node from createNode, newNode, makeNode and allocateNode is appended here so
    * frame-start methods can call u on it and disposal can call ha on it.
    */
   LinkedQueue objectList = new LinkedQueue();
   /**
    * One NativeRenderer per worker thread; lookups compare each context's worker with
    * Thread.currentThread, so an unmatched thread gets null.
    */
   NativeRenderer[] threadContexts;
   /**
    * Width and height given to each new NativeRenderer; setContextSize and resizeContexts set both
    * to the same value.
    */
   int maxWidth = 4096;
   int maxHeight = 4096;
   /**
    * Number of valid entries in threadContexts; lookups scan only indices below it.
    */
   int contextCount;
   /**
    * Viewport mapping: screen x is centerX plus halfWidth times clip x over w. For a viewport at
    * (10, 20) sized 640 by 480, halfWidth is 320, centerX 330, halfHeight 240 and centerY 260.
    */
   float halfWidth;
   float centerX;
   float halfHeight;
   float centerY;
   /**
    * 24573 is three times 8191, the length of each per-particle array, matching the three ints
    * uploadVertices writes into vertexIntBuffer per particle.
    */
   static final int BUFFER_CAPACITY = 24573;
   /**
    * Length is max(max(104, 20), 24573) = 24573; the static block aliases intWorkBuffer,
    * vertexIntBuffer and sharedIntBuffer to this one array, so light and particle uploads
    * overwrite the same storage.
    */
   static int[] intBuffer = new int[Math.max(Math.max(104, 20), 24573)];
   static int[] indexScratch = new int[6];
   /**
    * Aliased as floatWork; the light upload methods write one scale per light, so at most 20
    * lights fit.
    */
   static float[] floatScratch = new float[20];
   static int[] intWorkBuffer;
   /**
    * One entry per particle written from particle.pixelY; 8191 entries, allocated in the static
    * block.
    */
   static int[] vertexIndices;
   static int[] vertexFlags;
   static short[] vertexShorts;
   static byte[] vertexBytes;
   static int[] vertexIntBuffer;
   static float[] floatWork;
   static int[] sharedIntBuffer;
   /**
    * Set right after handles are acquired in the constructor; a dispose variant calls
    * releaseHandles only while it is true and then clears it, so release happens at most once.
    */
   boolean needsFlush = false;

   public SoftwareRasterizer(Canvas canvas, TextureProvider provider, int width, int height) {
      super(provider);

      try {
         // Construction cannot continue without the native library; the exception thrown here is
         // caught below and replaced.
         if (!SceneEntryManager.getSharedInterface(275805673).loadLibrary("sw3d", 1493964304)) {
            throw new RuntimeException("");
         }

         // Order matters: the gate is acquired, q receives the provider and its texture count,
         // then handles are acquired and needsFlush records that disposal must release them.
         CallbackGate.acquire(-2112198458);
         this.q(this.textureProvider, this.textureProvider.getTextureCount((byte)0), 0);
         ComponentPacketSender.acquireHandles(false, true, (byte)22);
         this.needsFlush = true;
         // The matrices must exist before setTransform and setProjectionC below, which call
         // setFromTransform on modelMatrix and multiply modelMatrix by projectionMatrix into
         // mvpMatrix; with any of them null those calls throw NullPointerException.
         this.textureMatrix = new Matrix4();
         new Vector3();
         this.worldTransform = new Transform2();
         new PipelineB();
         this.modelMatrix = new Matrix4();
         this.projectionMatrix = new Matrix4();
         this.mvpMatrix = new Matrix4();
         // Runs the normal setters so modelMatrix, the native copies via AA and wa, and mvpMatrix
         // all start consistent; setProjectionC replaces the projection matrix created just above.
         this.setTransform(new Transform2());
         this.setProjectionC(new Matrix4());
         // One context sized maxWidth by maxHeight (4096 by 4096 by default); startContext(0)
         // requires it to exist.
         this.createContexts(1);
         this.startContext(0);
         // Without a canvas the renderer is built with no surface attached.
         if (canvas != null) {
            this.attachCanvas(canvas, width, height, 1713785040);
            this.selectCanvas(canvas, -834062641);
         }

         // Registers metadata for each texture ID from 0 to count minus 1, skipping IDs the
         // provider has no texture for; pixel data is sent later through F in uploadTexture.
         int textureCount = this.textureProvider.getTextureCount((byte)0);

         for(short textureId = 0; textureId < textureCount; ++textureId) {
            InputHandler texture = this.textureProvider.getTexture(textureId, 1268167073);
            if (texture != null) {
               this.V(textureId, texture.color, texture.blendType * -128226297, texture.speedU, texture.speedV, texture.combineTextureId * -2020661721, texture.opaque, texture.brightness, texture.shadowFactor, texture.effectId, texture.effectParam, texture.repeatS, texture.repeatT, texture.mipmap, texture.groundMesh, texture.halfSize, texture.blendMode, texture.brickTile, texture.clampEdges, texture.combineMode * 1823922097);
            }
         }

      } catch (Throwable throwable) {
         // Any Throwable, including Errors, leads to shutdown and a new RuntimeException that
         // carries no cause or message.
         this.shutdown(-1432506261);
         throw new RuntimeException();
      }
   }

   @Override
   public boolean supportsDithering() {
      return false;
   }

   native void q(TextureProvider provider, int textureCount, int flags);

   native void YA(int x1, int y1, int x2, int y2, int colour, int mode);

   native void R(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY);

   @Override
   public int combineFlags(int left, int right) {
      return left | right;
   }

   native void JA(int index, int x, int y, int z);

   native void n(RendererNode node);

   native void Q(int count, int[] data, float[] scales);

   Object newState() {
      // Wraps this renderer in a new NativeResource on each call.
      return new NativeResource(this);
   }

   @Override
   void disposeAll() {
      if (!this.disposed) {
         this.threadContexts = null;
         this.currentTexture = null;
         this.textureMatrix = null;

         // Walks the node list from the front, calling ha on each node before the list is cleared.
         for(NativeTask task = (NativeTask)this.objectList.nextForward((byte)72); task != null; task = (NativeTask)this.objectList.takeCursorForward((byte)-37)) {
            task.ha();
         }

         this.objectList.clear((byte)67);
         this.da();
         if (this.needsFlush) {
            CharHasher.releaseHandles(false, true, (byte)-61);
            this.needsFlush = false;
         }

         // Collection and finalization run before the final releaseAndFlush so objects dropped
         // above get their finalizers run first.
         this.collectGarbage();
         CallbackGate.releaseAndFlush((byte)2);
         // Set last, so if an earlier step throws, a later call repeats the whole teardown.
         this.disposed = true;
      }
   }

   @Override
   public AbstractCanvas createTextureBuffer(int x, int y, int width, int height, boolean transparent) {
      // Inverts the flag: transparent true yields a NativeSpriteBatch built with false.
      return new NativeSpriteBatch(this, x, y, width, height, !transparent);
   }

   @Override
   public native void ke();

   void collectGarbage() {
      // System.gc is only a request; runFinalization then runs pending finalizers, and the gate is
      // flushed afterwards.
      System.gc();
      System.runFinalization();
      CallbackGate.flushAll((byte)-37);
   }

   @Override
   public synchronized void finalize() {
      this.shutdown(1329576711);
      if (this.nativeid != 0L) {
         CallbackGate.enqueueOrClose(this, -1434260309);
      }

   }

   @Override
   public native void ma(boolean enabled);

   // Copies the particle list into the shared native buffers.
   void uploadVertices(ParticleGroup group, boolean withAlpha) {
      int intCursor = 0;
      int indexCursor = 0;
      int flagCursor = 0;
      int shortCursor = 0;
      int byteCursor = 0;

      for(Particle particle = (Particle)group.particles.first(-1759310987); particle != null; particle = (Particle)group.particles.next(-2111432296)) {
         vertexIntBuffer[intCursor++] = particle.pixelX;
         vertexIntBuffer[intCursor++] = particle.targetY;
         vertexIntBuffer[intCursor++] = particle.targetX;
         vertexIndices[indexCursor++] = particle.pixelY;
         // The cast keeps only the low 16 bits of velocityY.
         vertexShorts[shortCursor++] = (short)particle.velocityY;
         vertexFlags[flagCursor++] = particle.velocityX;
         // byteCursor advances only here, so vertexBytes stays untouched when withAlpha is false.
         if (withAlpha) {
            vertexBytes[byteCursor++] = particle.alpha;
         }
      }

   }

   @Override
   public CacheEntry getCapabilities() {
      // Fixed descriptor with no probing; the other capability getters return an equal new
      // CacheEntry each call.
      return new CacheEntry(0, "SSE", 1, "CPU", 0L);
   }

   @Override
   void setTextureParameter(int width, int height) throws SurfaceException {
      NativeCanvas surface = (NativeCanvas)this.getSurface((byte)0);
      if (surface == null) {
         throw new IllegalStateException();
      } else {
         surface.resize(width, height);
         if (this.textureProvider != null) {
            this.textureProvider.onSurfaceChanged(1492905834);
         }

      }
   }

   @Override
   public boolean supportsBlending() {
      return false;
   }

   @Override
   void disposeResources() {
      if (!this.disposed) {
         this.threadContexts = null;
         this.currentTexture = null;
         this.textureMatrix = null;

         for(NativeTask task = (NativeTask)this.objectList.nextForward((byte)21); task != null; task = (NativeTask)this.objectList.takeCursorForward((byte)-58)) {
            task.ha();
         }

         this.objectList.clear((byte)107);
         this.da();
         if (this.needsFlush) {
            CharHasher.releaseHandles(false, true, (byte)-73);
            this.needsFlush = false;
         }

         this.collectGarbage();
         CallbackGate.releaseAndFlush((byte)2);
         this.disposed = true;
      }
   }

   @Override
   public void beginFrame(int value) {
      CallbackGate.flushAll((byte)-50);
      this.Y(value);

      for(NativeTask task = (NativeTask)this.objectList.nextForward((byte)10); task != null; task = (NativeTask)this.objectList.takeCursorForward((byte)-28)) {
         task.u();
      }

   }

   @Override
   public AbstractCanvas createTexture(int[] pixels, int offset, int scanWidth, int width, int height, boolean copy) {
      return new NativeSpriteBatch(this, pixels, offset, scanWidth, width, height, false);
   }

   @Override
   public boolean supportsDepth() {
      return true;
   }

   @Override
   public boolean supportsAlpha() {
      return true;
   }

   /**
    * Replaces threadContexts with count new contexts sized maxWidth by maxHeight; none are
    * activated here, and a count of 0 makes every context lookup return null.
    */
   void allocateContexts(int count) {
      this.contextCount = count;
      this.threadContexts = new NativeRenderer[this.contextCount];

      for(int index = 0; index < this.contextCount; ++index) {
         this.threadContexts[index] = new NativeRenderer(this, this.maxWidth, this.maxHeight);
      }

   }

   @Override
   public Matrix4 getProjection() {
      return this.projectionMatrix;
   }

   @Override
   public boolean supportsStencil() {
      return false;
   }

   @Override
   public native void gt(int x, int y, int length, int colour, int mode);

   @Override
   public boolean supportsPolygonMode() {
      return false;
   }

   native void oq(float[] matrix);

   @Override
   public void projectVertex(float x, float y, float z, float[] out) {
      float clipW = this.mvpMatrix.values[15] + this.mvpMatrix.values[3] * x + this.mvpMatrix.values[7] * y + this.mvpMatrix.values[11] * z;
      float clipX = this.mvpMatrix.values[12] + this.mvpMatrix.values[0] * x + this.mvpMatrix.values[4] * y + this.mvpMatrix.values[8] * z;
      float clipY = this.mvpMatrix.values[13] + this.mvpMatrix.values[1] * x + this.mvpMatrix.values[5] * y + this.mvpMatrix.values[9] * z;
      float depth = this.modelMatrix.values[14] + this.modelMatrix.values[2] * x + this.modelMatrix.values[6] * y + this.modelMatrix.values[10] * z;
      out[0] = this.centerX + this.halfWidth * clipX / clipW;
      out[1] = this.centerY + this.halfHeight * clipY / clipW;
      out[2] = depth;
   }

   @Override
   public boolean supportsMipmaps() {
      return true;
   }

   @Override
   public native int dz();

   @Override
   public void setDithering(boolean enabled) {
   }

   @Override
   public native int[] az(int x, int y, int width, int height);

   @Override
   public void flushFrame() {
   }

   @Override
   public boolean supportsTwoSided() {
      return true;
   }

   native void PA(NativeCanvas surface);

   @Override
   public FrameBuffer createRenderTarget() {
      return new SoftwareRenderTarget(this);
   }

   @Override
   synchronized void closeNow() {
      this.shutdown(-1438286107);
      if (this.nativeid != 0L) {
         CallbackGate.enqueueOrClose(this, -1138957512);
      }

   }

   native void k();

   @Override
   public native void ip(int index, float x, float y, float z, float radius, float intensity);

   @Override
   public void uploadLightsSized(int count, WidgetPlacement[] lights) {
      int cursor = 0;

      for(int index = 0; index < count; ++index) {
         intWorkBuffer[cursor++] = lights[index].getY(-2019544059);
         intWorkBuffer[cursor++] = lights[index].getX((byte)16);
         intWorkBuffer[cursor++] = lights[index].getZ(-1433654856);
         intWorkBuffer[cursor++] = lights[index].getWidth(-2140716509);
         floatWork[index] = lights[index].getScale((byte)-80);
         intWorkBuffer[cursor++] = lights[index].getHeight(2134545758);
      }

      this.Q(count, intWorkBuffer, floatWork);
   }

   @Override
   public native void GA(float near, float far);

   void createContextsAt(int count) {
      this.contextCount = count;
      this.threadContexts = new NativeRenderer[this.contextCount];

      for(int index = 0; index < this.contextCount; ++index) {
         this.threadContexts[index] = new NativeRenderer(this, this.maxWidth, this.maxHeight);
      }

   }

   @Override
   public native void r(int x, int y, int width, int height);

   @Override
   public native void o(int x, int y, int width, int height);

   @Override
   public native void qa(int[] values);

   @Override
   public native void ba(int width, int height);

   @Override
   public void drawRectOutline(int x, int y, int width, int height, int colour, int mode) {
      this.XA(x, y, width, colour, mode);
      this.XA(x, y + height - 1, width, colour, mode);
      this.G(x, y + 1, height - 1, colour, mode);
      this.G(x + width - 1, y + 1, height - 1, colour, mode);
   }

   @Override
   public native void B(int x1, int y1, int x2, int y2, int colour, int mode);

   @Override
   public native void N(int x, int y, int width, int height, int colour, int mode, byte[] mask, int maskX, int maskY);

   @Override
   public void drawTriangleStrip(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int colour1, int colour2, int colour3, int mode) {
      // Always throws IllegalStateException; callers must not route this primitive to this
      // renderer. drawGouraudTriangle, drawTexturedTriangle and drawShadedTriangle behave the
      // same.
      throw new IllegalStateException();
   }

   @Override
   public void viewportB(int x, int y, int width, int height) {
      this.halfWidth = (float)width / 2.0F;
      this.halfHeight = (float)height / 2.0F;
      this.centerX = (float)x + this.halfWidth;
      this.centerY = (float)y + this.halfHeight;
      this.A(x, y, width, height);
   }

   native void da();

   @Override
   public boolean supportsDepthBias() {
      return true;
   }

   @Override
   public void drawPolygon(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY) {
      this.R(x, y, width, height, colour, mode, helper, helperX, helperY);
   }

   native void nq();

   @Override
   public void drawSpanLine(int x1, int y1, int x2, int y2, int x3, int y3, int colour) {
      // Must run on a thread that owns a context; otherwise contextForThread returns null and this
      // throws NullPointerException.
      this.contextForThread().drawPrimitive(this, x1, y1, x2, y2, x3, y3, colour);
   }

   @Override
   public void drawPolygonB(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY, int offsetX, int offsetY, int flags) {
   }

   @Override
   public void drawLineStrip(int x1, int y1, int x2, int y2, int x3, int y3, int colour1, int colour2, int colour3) {
   }

   // Bits 1/2, 4/8 and 16/32 mark a segment lying wholly outside the x, y and z clip planes.
   @Override
   public int computeClipCode(int startX, int startY, int startZ, int endX, int endY, int endZ) {
      int outcode = 0;
      float start = this.mvpMatrix.values[14] + this.mvpMatrix.values[2] * (float)startX + this.mvpMatrix.values[6] * (float)startY + this.mvpMatrix.values[10] * (float)startZ;
      float end = this.mvpMatrix.values[14] + this.mvpMatrix.values[2] * (float)endX + this.mvpMatrix.values[6] * (float)endY + this.mvpMatrix.values[10] * (float)endZ;
      float startW = this.mvpMatrix.values[15] + this.mvpMatrix.values[3] * (float)startX + this.mvpMatrix.values[7] * (float)startY + this.mvpMatrix.values[11] * (float)startZ;
      float endW = this.mvpMatrix.values[15] + this.mvpMatrix.values[3] * (float)endX + this.mvpMatrix.values[7] * (float)endY + this.mvpMatrix.values[11] * (float)endZ;
      // The near and far tests are exclusive through else-if, unlike the separate x and y tests
      // below.
      if (start < -startW && end < -endW) {
         outcode |= 16;
      } else if (start > startW && end > endW) {
         outcode |= 32;
      }

      start = this.mvpMatrix.values[12] + this.mvpMatrix.values[0] * (float)startX + this.mvpMatrix.values[4] * (float)startY + this.mvpMatrix.values[8] * (float)startZ;
      end = this.mvpMatrix.values[12] + this.mvpMatrix.values[0] * (float)endX + this.mvpMatrix.values[4] * (float)endY + this.mvpMatrix.values[8] * (float)endZ;
      if (start < -startW && end < -endW) {
         outcode |= 1;
      }

      if (start > startW && end > endW) {
         outcode |= 2;
      }

      start = this.mvpMatrix.values[13] + this.mvpMatrix.values[1] * (float)startX + this.mvpMatrix.values[5] * (float)startY + this.mvpMatrix.values[9] * (float)startZ;
      end = this.mvpMatrix.values[13] + this.mvpMatrix.values[1] * (float)endX + this.mvpMatrix.values[5] * (float)endY + this.mvpMatrix.values[9] * (float)endZ;
      if (start < -startW && end < -endW) {
         outcode |= 4;
      }

      if (start > startW && end > endW) {
         outcode |= 8;
      }

      return outcode;
   }

   @Override
   public void projectPoint(float x, float y, float z, float[] out) {
      float clipW = this.mvpMatrix.values[15] + this.mvpMatrix.values[3] * x + this.mvpMatrix.values[7] * y + this.mvpMatrix.values[11] * z;
      float clipX = this.mvpMatrix.values[12] + this.mvpMatrix.values[0] * x + this.mvpMatrix.values[4] * y + this.mvpMatrix.values[8] * z;
      float clipY = this.mvpMatrix.values[13] + this.mvpMatrix.values[1] * x + this.mvpMatrix.values[5] * y + this.mvpMatrix.values[9] * z;
      float depth = this.modelMatrix.values[14] + this.modelMatrix.values[2] * x + this.modelMatrix.values[6] * y + this.modelMatrix.values[10] * z;
      out[0] = this.centerX + this.halfWidth * clipX / clipW;
      out[1] = this.centerY + this.halfHeight * clipY / clipW;
      out[2] = depth;
   }

   native void oc(float[] matrix);

   @Override
   public void prepareFrame(int value) {
      CallbackGate.flushAll((byte)-114);
      this.Y(value);

      for(NativeTask task = (NativeTask)this.objectList.nextForward((byte)110); task != null; task = (NativeTask)this.objectList.takeCursorForward((byte)28)) {
         task.u();
      }

   }

   @Override
   public void bindNode(RendererNode node) {
      this.currentTexture = (NativeTask)node;
      this.n(node);
   }

   @Override
   public AbstractCanvas createBlankSprite(int width, int height, boolean unused, boolean alpha) {
      return new NativeSpriteBatch(this, width, height, alpha);
   }

   @Override
   public boolean supportsFog() {
      return false;
   }

   @Override
   public void setViewport(int x, int y, int width, int height) {
      this.halfWidth = (float)width / 2.0F;
      this.halfHeight = (float)height / 2.0F;
      this.centerX = (float)x + this.halfWidth;
      this.centerY = (float)y + this.halfHeight;
      this.A(x, y, width, height);
   }

   @Override
   public native void gg(int x, int y, int length, int colour, int mode);

   @Override
   public ScriptOpHelper createOpHelper(int width, int height, int[] starts, int[] lengths) {
      return new NativeTileRenderer(this, this.currentTexture, width, height, starts, lengths);
   }

   @Override
   public native void DA(int index, ScriptOpHelper helper, int x, int y);

   @Override
   public TextRenderer createFont(RenderContext metrics, IndexedSprite[] sprites, boolean antialiased) {
      int[] widths = new int[sprites.length];
      int[] heights = new int[sprites.length];
      boolean hasAlpha = false;

      for(int index = 0; index < sprites.length; ++index) {
         widths[index] = sprites[index].width;
         heights[index] = sprites[index].height;
         if (sprites[index].alpha != null) {
            hasAlpha = true;
         }
      }

      if (antialiased) {
         if (hasAlpha) {
            return new NativeModelBatch(this, this.currentTexture, metrics, sprites, null);
         }

         return new NativeGlyphRenderer(this, this.currentTexture, metrics, sprites, null);
      }

      if (hasAlpha) {
         throw new IllegalArgumentException("");
      }

      return new NativeSpriteRenderer(this, this.currentTexture, metrics, sprites, null);
   }

   @Override
   public void setContextSize(int size) {
      this.maxHeight = size;
      this.maxWidth = size;
      if (this.contextCount > 1) {
         throw new IllegalStateException();
      }

      this.createContexts(this.contextCount);
      this.startContext(0);
   }

   @Override
   public RenderEffect createEffect(EffectDefinition definition, int x, int y, int width, int height) {
      return new SoftwareEffect(this, this.currentTexture, definition, x, y, width, height);
   }

   @Override
   public SurfaceHandle createSurfaceHandle(int width, int height) {
      return new NativeSurfaceHandle(width, height);
   }

   @Override
   public native void fv(boolean enabled);

   // Returns the context whose worker is the calling thread, or null.
   NativeRenderer currentContext() {
      for(int index = 0; index < this.contextCount; ++index) {
         if (this.threadContexts[index].worker == Thread.currentThread()) {
            return this.threadContexts[index];
         }
      }

      return null;
   }

   @Override
   public Matrix4 getTextureMatrix() {
      return this.textureMatrix;
   }

   @Override
   public Transform2 getWorldTransform() {
      return this.worldTransform;
   }

   /**
    * Same allocation as allocateContexts, rebuildContexts and createContextsAt; the constructor
    * and both resize paths use this one.
    */
   void createContexts(int count) {
      this.contextCount = count;
      this.threadContexts = new NativeRenderer[this.contextCount];

      for(int index = 0; index < this.contextCount; ++index) {
         this.threadContexts[index] = new NativeRenderer(this, this.maxWidth, this.maxHeight);
      }

   }

   /**
    * Index must be below contextCount; only activates, allocation happens in createContexts.
    */
   void startContext(int index) {
      this.threadContexts[index].activate();
   }

   /**
    * Linear scan returning the first context whose worker is the calling thread; the drawing and
    * particle paths dereference the result without a null check.
    */
   NativeRenderer contextForThread() {
      for(int index = 0; index < this.contextCount; ++index) {
         if (this.threadContexts[index].worker == Thread.currentThread()) {
            return this.threadContexts[index];
         }
      }

      return null;
   }

   @Override
   public RenderTarget newRenderTarget() {
      return new SoftwareRenderTarget(this);
   }

   @Override
   public void setTransform(Transform2 transform) {
      this.currentTransform = transform;
      this.modelMatrix.setFromTransform(transform);
      this.AA(this.modelMatrix.values);
      this.mvpMatrix.multiply(this.modelMatrix, this.projectionMatrix);
   }

   @Override
   public Transform2 getCurrentTransform() {
      return this.currentTransform;
   }

   native void AA(float[] matrix);

   @Override
   public SceneVector interpolate(SceneVector from, SceneVector to, float amount, SceneVector result) {
      return null;
   }

   native void wa(float[] matrix);

   @Override
   public Matrix4 getProjectionAlt() {
      return this.projectionMatrix;
   }

   @Override
   public native void IA(float value);

   @Override
   public native void m(int index, float x, float y, float z, float radius, float intensity);

   @Override
   public native void J(int value);

   @Override
   public native void c(int x, int y, int z);

   @Override
   public void setAmbient(SceneVector vector) {
   }

   @Override
   public void uploadLights(int count, WidgetPlacement[] lights) {
      int cursor = 0;

      for(int index = 0; index < count; ++index) {
         intWorkBuffer[cursor++] = lights[index].getY(-2019544059);
         intWorkBuffer[cursor++] = lights[index].getX((byte)16);
         intWorkBuffer[cursor++] = lights[index].getZ(134805747);
         intWorkBuffer[cursor++] = lights[index].getWidth(-1979951486);
         floatWork[index] = lights[index].getScale((byte)-113);
         intWorkBuffer[cursor++] = lights[index].getHeight(581001453);
      }

      this.Q(count, intWorkBuffer, floatWork);
   }

   native void V(short textureId, short colour, int type, byte speedU, byte speedV, int effect, boolean opaque, byte brightness, byte contrast, byte hue, byte saturation, boolean repeatU, boolean repeatV, boolean mipmapped, boolean skybox, boolean halfSize, byte combineMode, boolean alphaBlended, boolean depthWrite, int animation);

   @Override
   public void drawQuadStrip(int x1, int y1, int x2, int y2, int x3, int y3, int colour1, int colour2, int colour3) {
   }

   @Override
   public SceneVector blend(SceneVector from, SceneVector to, float amount, SceneVector result) {
      return null;
   }

   @Override
   public void applyTransform(Transform2 transform) {
      this.currentTransform = transform;
      this.modelMatrix.setFromTransform(transform);
      this.AA(this.modelMatrix.values);
      this.mvpMatrix.multiply(this.modelMatrix, this.projectionMatrix);
   }

   @Override
   public void clearRegion(int x, int y, int width, int height) {
   }

   @Override
   public void endFrame() {
   }

   @Override
   public AbstractCanvas createSpriteBuffer(int x, int y, int width, int height, boolean transparent) {
      return new NativeSpriteBatch(this, x, y, width, height, !transparent);
   }

   @Override
   public void flushBuffers() {
   }

   @Override
   public boolean supportsCompression() {
      return false;
   }

   @Override
   void setClipPlanes(float left, float right, float top, float bottom, float near, float far) {
   }

   @Override
   public boolean supportsShaders() {
      return true;
   }

   @Override
   public void presentFrame() {
   }

   @Override
   public native void O();

   @Override
   public AbstractCanvas createSpriteFromImage(ImageData image, boolean unused) {
      NativeSpriteBatch sprite = new NativeSpriteBatch(this, image.getPixels(false), 0, image.getWidth(), image.getWidth(), image.getHeight(), false);
      sprite.setOffsets(image.getOffsetX(), image.getOffsetY(), image.getPaddingRight(), image.getPaddingBottom());
      return sprite;
   }

   native void M(int index, int x, int y, int z);

   native void np(int x1, int y1, int x2, int y2, int colour, int mode);

   @Override
   public SurfaceHandle newSurfaceHandle(int width, int height) {
      return new NativeSurfaceHandle(width, height);
   }

   @Override
   public CacheEntry getCapabilitiesAlt() {
      return new CacheEntry(0, "SSE", 1, "CPU", 0L);
   }

   @Override
   public void startFrame(int value) {
      CallbackGate.flushAll((byte)-24);
      this.Y(value);

      for(NativeTask task = (NativeTask)this.objectList.nextForward((byte)103); task != null; task = (NativeTask)this.objectList.takeCursorForward((byte)-8)) {
         task.u();
      }

   }

   @Override
   public CacheEntry describeDevice() {
      return new CacheEntry(0, "SSE", 1, "CPU", 0L);
   }

   @Override
   public ScriptOpHelper newOpHelper(int width, int height, int[] starts, int[] lengths) {
      return new NativeTileRenderer(this, this.currentTexture, width, height, starts, lengths);
   }

   @Override
   public boolean supportsAntialiasing() {
      return false;
   }

   @Override
   void resizeSurface(int width, int height) throws SurfaceException {
      NativeCanvas surface = (NativeCanvas)this.getSurface((byte)0);
      if (surface == null) {
         throw new IllegalStateException();
      } else {
         surface.resize(width, height);
         if (this.textureProvider != null) {
            this.textureProvider.onSurfaceChanged(1492905834);
         }

      }
   }

   @Override
   void updateSurfaceSize(int width, int height) throws SurfaceException {
      NativeCanvas surface = (NativeCanvas)this.getSurface((byte)0);
      if (surface == null) {
         throw new IllegalStateException();
      } else {
         surface.resize(width, height);
         if (this.textureProvider != null) {
            this.textureProvider.onSurfaceChanged(1492905834);
         }

      }
   }

   @Override
   public void clearDepthBuffer() {
   }

   @Override
   public CacheEntry getInfo() {
      return new CacheEntry(0, "SSE", 1, "CPU", 0L);
   }

   @Override
   void shutdownRenderer() {
      if (!this.disposed) {
         this.threadContexts = null;
         this.currentTexture = null;
         this.textureMatrix = null;

         for(NativeTask task = (NativeTask)this.objectList.nextForward((byte)55); task != null; task = (NativeTask)this.objectList.takeCursorForward((byte)96)) {
            task.ha();
         }

         this.objectList.clear((byte)-128);
         this.da();
         if (this.needsFlush) {
            CharHasher.releaseHandles(false, true, (byte)-57);
            this.needsFlush = false;
         }

         this.collectGarbage();
         CallbackGate.releaseAndFlush((byte)2);
         this.disposed = true;
      }
   }

   @Override
   public Terrain createTerrain(int width, int length, int[][] heights, int[][] colours, int tileSize, int scale, int flags) {
      return new NativeTerrainModel(this, this.currentTexture, width, length, heights, colours, tileSize, scale, flags);
   }

   @Override
   void releaseResources() {
      if (!this.disposed) {
         this.threadContexts = null;
         this.currentTexture = null;
         this.textureMatrix = null;

         for(NativeTask task = (NativeTask)this.objectList.nextForward((byte)50); task != null; task = (NativeTask)this.objectList.takeCursorForward((byte)86)) {
            task.ha();
         }

         this.objectList.clear((byte)51);
         this.da();
         if (this.needsFlush) {
            CharHasher.releaseHandles(false, true, (byte)-96);
            this.needsFlush = false;
         }

         this.collectGarbage();
         CallbackGate.releaseAndFlush((byte)2);
         this.disposed = true;
      }
   }

   @Override
   public void setProjectionMatrix(Matrix4 projection) {
      this.projectionMatrix = projection;
      this.wa(this.projectionMatrix.values);
      this.mvpMatrix.multiply(this.modelMatrix, this.projectionMatrix);
   }

   @Override
   public void drawRect(int x, int y, int width, int height, int colour, int mode) {
      this.XA(x, y, width, colour, mode);
      this.XA(x, y + height - 1, width, colour, mode);
      this.G(x, y + 1, height - 1, colour, mode);
      this.G(x + width - 1, y + 1, height - 1, colour, mode);
   }

   @Override
   public native void fa(int x, int y, int width, int height, int colour, int mode, byte[] mask, int maskX, int maskY);

   @Override
   public native int dr();

   @Override
   public CacheEntry getDeviceInfo() {
      return new CacheEntry(0, "SSE", 1, "CPU", 0L);
   }

   @Override
   public boolean supportsScissor() {
      return true;
   }

   @Override
   public boolean supportsClipping() {
      return true;
   }

   @Override
   public boolean supportsGouraud() {
      return true;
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
   public native void RA(boolean enabled);

   @Override
   CanvasSurface createSurface(Canvas canvas, int width, int height) {
      return new NativeCanvas(this, canvas, width, height);
   }

   @Override
   public boolean supportsMultisampling() {
      return false;
   }

   native void F(short textureId, int[] pixels, short colour, int type, byte speedU, byte speedV, int effect, boolean opaque, byte brightness, byte contrast, byte hue, byte saturation, boolean repeatU, boolean repeatV, boolean mipmapped, boolean skybox, boolean halfSize, byte combineMode, boolean alphaBlended, boolean depthWrite, int animation);

   @Override
   public void setAntialiasing(boolean enabled) {
   }

   @Override
   public void finishFrame() {
   }

   @Override
   public boolean supportsSprites() {
      return true;
   }

   @Override
   public boolean supportsFonts() {
      return true;
   }

   @Override
   public boolean supportsLighting() {
      return true;
   }

   @Override
   public boolean supportsCubeMaps() {
      return false;
   }

   @Override
   public void drawTriangleFanB(int x, int y, int width, int height) {
   }

   @Override
   public boolean supportsTerrain() {
      return true;
   }

   @Override
   public boolean supportsTransparency() {
      return true;
   }

   @Override
   public boolean supportsWater() {
      return true;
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
   public boolean supportsViewports() {
      return true;
   }

   @Override
   public void setFogEnabled(boolean enabled) {
   }

   native void d(long handle, long owner);

   @Override
   CanvasSurface newSurface(Canvas canvas, int width, int height) {
      return new NativeCanvas(this, canvas, width, height);
   }

   @Override
   public boolean supportsSoftwareRendering() {
      return true;
   }

   @Override
   public native int[] ee(int x, int y, int width, int height);

   @Override
   public native int[] ea(int x, int y, int width, int height);

   @Override
   public native int[] ez(int x, int y, int width, int height);

   @Override
   native void fk(int x, int y, int length, int colour, int mode);

   @Override
   public void syncFrame() {
   }

   @Override
   public AbstractCanvas createEmptySprite(int width, int height, boolean unused, boolean alpha) {
      return new NativeSpriteBatch(this, width, height, alpha);
   }

   @Override
   public void resetCenterB() {
      this.halfWidth = (float)this.getSurfaceDimensions(-2138710791).getWidth() / 2.0F;
      this.halfHeight = (float)this.getSurfaceDimensions(-2121354720).getHeight() / 2.0F;
      this.centerX = this.halfWidth;
      this.centerY = this.halfHeight;
      this.k();
   }

   @Override
   public void resetCenterAlt() {
      this.halfWidth = (float)this.getSurfaceDimensions(-2117789891).getWidth() / 2.0F;
      this.halfHeight = (float)this.getSurfaceDimensions(-2112962110).getHeight() / 2.0F;
      this.centerX = this.halfWidth;
      this.centerY = this.halfHeight;
      this.k();
   }

   @Override
   public void resetCenter() {
      this.halfWidth = (float)this.getSurfaceDimensions(-2141493664).getWidth() / 2.0F;
      this.halfHeight = (float)this.getSurfaceDimensions(-2138972390).getHeight() / 2.0F;
      this.centerX = this.halfWidth;
      this.centerY = this.halfHeight;
      this.k();
   }

   @Override
   synchronized void release() {
      this.shutdown(1574341742);
      if (this.nativeid != 0L) {
         CallbackGate.enqueueOrClose(this, -1326053253);
      }

   }

   @Override
   public RendererNode createNode(int size) {
      NativeTask task = new NativeTask(this, size);
      this.objectList.add(task, (byte)-37);
      return task;
   }

   @Override
   public native void gh(int x, int y, int length, int colour, int mode);

   @Override
   public SceneVector createVector(int x1, int y1, int z1, int x2, int y2, int z2) {
      return null;
   }

   @Override
   public native void fr(float near, float far);

   @Override
   public native void fw(float near, float far);

   @Override
   public native void fn(int x, int y, int width, int height);

   @Override
   public boolean supportsFloatTextures() {
      return false;
   }

   @Override
   public native void fd(int x, int y, int width, int height);

   @Override
   public native void fz(int[] values);

   @Override
   public native void fc(int[] values);

   @Override
   public Matrix4 getProjectionMatrix() {
      return this.projectionMatrix;
   }

   @Override
   public native void fu(int width, int height);

   @Override
   public void setViewportArea(int x, int y, int width, int height) {
      this.halfWidth = (float)width / 2.0F;
      this.halfHeight = (float)height / 2.0F;
      this.centerX = (float)x + this.halfWidth;
      this.centerY = (float)y + this.halfHeight;
      this.A(x, y, width, height);
   }

   native void nr(NativeCanvas surface);

   @Override
   public native void fg(int x1, int y1, int x2, int y2, int colour, int mode);

   @Override
   public final void setLightPosition(int index, LightPosition position) {
      this.M(index, position.x * -1996867955, position.y * 1412321241, position.z * 761043307);
   }

   @Override
   public native void ft(int x, int y, int width, int height, int colour, int mode, byte[] mask, int maskX, int maskY);

   @Override
   public native void ff(int x, int y, int width, int height, int colour, int mode, byte[] mask, int maskX, int maskY);

   @Override
   public Terrain newTerrain(int width, int length, int[][] heights, int[][] colours, int tileSize, int scale, int flags) {
      return new NativeTerrainModel(this, this.currentTexture, width, length, heights, colours, tileSize, scale, flags);
   }

   @Override
   native void CA(int x, int y, int length, int colour, int mode);

   @Override
   native void fj(int x, int y, int length, int colour, int mode);

   native void nk(RendererNode node);

   @Override
   public void applyProjection(Matrix4 projection) {
      this.projectionMatrix = projection;
      this.wa(this.projectionMatrix.values);
      this.mvpMatrix.multiply(this.modelMatrix, this.projectionMatrix);
   }

   @Override
   public native void gs(int x, int y, int length, int colour, int mode);

   @Override
   public void drawGouraudTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int colour1, int colour2, int colour3, int mode) {
      throw new IllegalStateException();
   }

   @Override
   public native void gp(int x, int y, int length, int colour, int mode);

   @Override
   public void drawBatchTriangles(int x1, int y1, int x2, int y2, int x3, int y3, int colour) {
      this.contextForThread().drawPrimitive(this, x1, y1, x2, y2, x3, y3, colour);
   }

   @Override
   public void drawTriangleList(int x1, int y1, int x2, int y2, int x3, int y3, int colour1, int colour2, int colour3) {
   }

   @Override
   public native void XA(int x, int y, int length, int colour, int mode);

   @Override
   public void drawPointList(int x1, int y1, int x2, int y2, int x3, int y3, int colour1, int colour2, int colour3) {
   }

   @Override
   public void drawPolygonAlt(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY) {
      this.R(x, y, width, height, colour, mode, helper, helperX, helperY);
   }

   @Override
   public void drawPolygonScript(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY) {
      this.R(x, y, width, height, colour, mode, helper, helperX, helperY);
   }

   @Override
   public void drawPolygonC(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY, int offsetX, int offsetY, int flags) {
   }

   @Override
   public void drawPolygonD(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY, int offsetX, int offsetY, int flags) {
   }

   @Override
   public void drawPolygonE(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY, int offsetX, int offsetY, int flags) {
   }

   @Override
   public void drawFan(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY, int offsetX, int offsetY, int flags) {
   }

   @Override
   public void drawParticleSpan(int x1, int y1, int x2, int y2, int x3, int y3, int colour) {
      this.contextForThread().drawPrimitive(this, x1, y1, x2, y2, x3, y3, colour);
   }

   @Override
   public native void fi(int x, int y, int width, int height);

   @Override
   public boolean supportsReadback() {
      return true;
   }

   NativeRenderer findContext() {
      // Same per-thread scan as contextForThread.
      for(int index = 0; index < this.contextCount; ++index) {
         if (this.threadContexts[index].worker == Thread.currentThread()) {
            return this.threadContexts[index];
         }
      }

      return null;
   }

   @Override
   public RendererNode newNode(int size) {
      NativeTask task = new NativeTask(this, size);
      this.objectList.add(task, (byte)-39);
      return task;
   }

   @Override
   public SceneVector newVector(int x1, int y1, int z1, int x2, int y2, int z2) {
      return null;
   }

   @Override
   public RendererNode makeNode(int size) {
      NativeTask task = new NativeTask(this, size);
      this.objectList.add(task, (byte)31);
      return task;
   }

   @Override
   public void useNode(RendererNode node) {
      this.currentTexture = (NativeTask)node;
      this.n(node);
   }

   @Override
   public AbstractCanvas newSprite(int width, int height, boolean unused, boolean alpha) {
      return new NativeSpriteBatch(this, width, height, alpha);
   }

   @Override
   public void recenter() {
      this.halfWidth = (float)this.getSurfaceDimensions(-2133455477).getWidth() / 2.0F;
      this.halfHeight = (float)this.getSurfaceDimensions(-2118917927).getHeight() / 2.0F;
      this.centerX = this.halfWidth;
      this.centerY = this.halfHeight;
      this.k();
   }

   @Override
   public RenderEffect newEffect(EffectDefinition definition, int x, int y, int width, int height) {
      return new SoftwareEffect(this, this.currentTexture, definition, x, y, width, height);
   }

   @Override
   public AbstractCanvas createSprite(int[] pixels, int offset, int scanWidth, int width, int height, boolean copy) {
      return new NativeSpriteBatch(this, pixels, offset, scanWidth, width, height, false);
   }

   @Override
   public native void fq(int[] values);

   @Override
   public AbstractCanvas spriteFromImage(ImageData image, boolean unused) {
      NativeSpriteBatch sprite = new NativeSpriteBatch(this, image.getPixels(false), 0, image.getWidth(), image.getWidth(), image.getHeight(), false);
      sprite.setOffsets(image.getOffsetX(), image.getOffsetY(), image.getPaddingRight(), image.getPaddingBottom());
      return sprite;
   }

   @Override
   public AbstractCanvas imageToSprite(ImageData image, boolean unused) {
      NativeSpriteBatch sprite = new NativeSpriteBatch(this, image.getPixels(false), 0, image.getWidth(), image.getWidth(), image.getHeight(), false);
      sprite.setOffsets(image.getOffsetX(), image.getOffsetY(), image.getPaddingRight(), image.getPaddingBottom());
      return sprite;
   }

   @Override
   public void swapBuffers() {
   }

   @Override
   public AbstractCanvas newSpriteBuffer(int x, int y, int width, int height, boolean transparent) {
      return new NativeSpriteBatch(this, x, y, width, height, !transparent);
   }

   @Override
   public native void L();

   @Override
   public ScriptOpHelper makeOpHelper(int width, int height, int[] starts, int[] lengths) {
      return new NativeTileRenderer(this, this.currentTexture, width, height, starts, lengths);
   }

   @Override
   public Terrain makeTerrain(int width, int length, int[][] heights, int[][] colours, int tileSize, int scale, int flags) {
      return new NativeTerrainModel(this, this.currentTexture, width, length, heights, colours, tileSize, scale, flags);
   }

   @Override
   public native void hb(int index, ScriptOpHelper helper, int x, int y);

   @Override
   public TextRenderer newFont(RenderContext metrics, IndexedSprite[] sprites, boolean antialiased) {
      int[] widths = new int[sprites.length];
      int[] heights = new int[sprites.length];
      boolean hasAlpha = false;

      for(int index = 0; index < sprites.length; ++index) {
         widths[index] = sprites[index].width;
         heights[index] = sprites[index].height;
         if (sprites[index].alpha != null) {
            hasAlpha = true;
         }
      }

      if (antialiased) {
         if (hasAlpha) {
            return new NativeModelBatch(this, this.currentTexture, metrics, sprites, null);
         }

         return new NativeGlyphRenderer(this, this.currentTexture, metrics, sprites, null);
      }

      if (hasAlpha) {
         throw new IllegalArgumentException("");
      }

      return new NativeSpriteRenderer(this, this.currentTexture, metrics, sprites, null);
   }

   @Override
   public void resizeContexts(int size) {
      this.maxHeight = size;
      this.maxWidth = size;
      if (this.contextCount > 1) {
         throw new IllegalStateException();
      }

      this.createContexts(this.contextCount);
      this.startContext(0);
   }

   @Override
   public int getTextureUnitCount() {
      return 4;
   }

   @Override
   public int maskFlags(int current, int mask) {
      int currentBits = current & 0xfffff;
      int maskBits = mask & 0xfffff;
      return currentBits & maskBits ^ maskBits;
   }

   @Override
   public int mergeFlags(int left, int right) {
      return left | right;
   }

   @Override
   public void drawParticles(ParticleGroup group) {
      if (group.particles.size(316431605) != 0) {
         this.uploadVertices(group, false);
         this.contextForThread().drawParticleBatch(this, vertexIntBuffer, vertexIndices, vertexFlags, vertexShorts, group.particles.size(316431605));
      }

   }

   @Override
   public native void iw(int x, int y, int z);

   native void A(int x, int y, int width, int height);

   @Override
   public AbstractCanvas createImage(int[] pixels, int offset, int scanWidth, int width, int height, boolean copy) {
      return new NativeSpriteBatch(this, pixels, offset, scanWidth, width, height, false);
   }

   @Override
   public Terrain buildTerrain(int width, int length, int[][] heights, int[][] colours, int tileSize, int scale, int flags) {
      return new NativeTerrainModel(this, this.currentTexture, width, length, heights, colours, tileSize, scale, flags);
   }

   @Override
   public Matrix4 getTextureMatrixAlt() {
      return this.textureMatrix;
   }

   @Override
   public Matrix4 getTextureMatrixB() {
      return this.textureMatrix;
   }

   @Override
   public Transform2 getWorldTransformAlt() {
      return this.worldTransform;
   }

   @Override
   public Transform2 getWorldTransformB() {
      return this.worldTransform;
   }

   @Override
   public int getMaxTextureUnits() {
      return 4;
   }

   @Override
   public void setVsync(boolean enabled) {
   }

   @Override
   public void setLights(int count, WidgetPlacement[] lights) {
      int cursor = 0;

      for(int index = 0; index < count; ++index) {
         intWorkBuffer[cursor++] = lights[index].getY(-2019544059);
         intWorkBuffer[cursor++] = lights[index].getX((byte)16);
         intWorkBuffer[cursor++] = lights[index].getZ(1218326867);
         intWorkBuffer[cursor++] = lights[index].getWidth(-1649122340);
         floatWork[index] = lights[index].getScale((byte)-105);
         intWorkBuffer[cursor++] = lights[index].getHeight(-1565325445);
      }

      this.Q(count, intWorkBuffer, floatWork);
   }

   @Override
   public void applyLights(int count, WidgetPlacement[] lights) {
      int cursor = 0;

      for(int index = 0; index < count; ++index) {
         intWorkBuffer[cursor++] = lights[index].getY(-2019544059);
         intWorkBuffer[cursor++] = lights[index].getX((byte)16);
         intWorkBuffer[cursor++] = lights[index].getZ(1638982140);
         intWorkBuffer[cursor++] = lights[index].getWidth(-2142358119);
         floatWork[index] = lights[index].getScale((byte)-67);
         intWorkBuffer[cursor++] = lights[index].getHeight(-1498456084);
      }

      this.Q(count, intWorkBuffer, floatWork);
   }

   @Override
   public void renderParticles(ParticleGroup group) {
      if (group.particles.size(316431605) != 0) {
         this.uploadVertices(group, false);
         this.contextForThread().drawParticleBatch(this, vertexIntBuffer, vertexIndices, vertexFlags, vertexShorts, group.particles.size(316431605));
      }

   }

   @Override
   public RendererNode allocateNode(int size) {
      NativeTask task = new NativeTask(this, size);
      this.objectList.add(task, (byte)17);
      return task;
   }

   @Override
   public void loadTransform(Transform2 transform) {
      this.currentTransform = transform;
      this.modelMatrix.setFromTransform(transform);
      this.AA(this.modelMatrix.values);
      this.mvpMatrix.multiply(this.modelMatrix, this.projectionMatrix);
   }

   native void Y(int value);

   @Override
   public void centerViewport() {
      this.halfWidth = (float)this.getSurfaceDimensions(-2116162848).getWidth() / 2.0F;
      this.halfHeight = (float)this.getSurfaceDimensions(-2138682864).getHeight() / 2.0F;
      this.centerX = this.halfWidth;
      this.centerY = this.halfHeight;
      this.k();
   }

   @Override
   public Transform2 getTransform() {
      return this.currentTransform;
   }

   @Override
   public void loadProjection(Matrix4 projection) {
      this.projectionMatrix = projection;
      this.wa(this.projectionMatrix.values);
      this.mvpMatrix.multiply(this.modelMatrix, this.projectionMatrix);
   }

   @Override
   public final void setLightDirection(int index, LightPosition position) {
      this.JA(index, position.x * -1996867955, position.y * 1412321241, position.z * 761043307);
   }

   @Override
   public void drawTexturedTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int colour1, int colour2, int colour3, int mode) {
      throw new IllegalStateException();
   }

   @Override
   public Matrix4 getProjectionB() {
      return this.projectionMatrix;
   }

   @Override
   public native void it(float value);

   @Override
   public native void ia(int index, float x, float y, float z, float radius, float intensity);

   native void nb(int x1, int y1, int x2, int y2, int colour, int mode);

   @Override
   public native void il(int value);

   @Override
   public native void ie(int x, int y, int z);

   @Override
   public native void ih(int x, int y, int z);

   @Override
   public native int[] ey(int x, int y, int width, int height);

   @Override
   public void setWireframe(boolean enabled) {
   }

   // Fetches a texture's pixels from the provider and hands them to the native side.
   boolean uploadTexture(short textureId) {
      synchronized(this.textureProvider) {
         InputHandler texture = this.textureProvider.getTexture(textureId, 541964689);
         if (texture == null) {
            return false;
         }

         if (!this.textureProvider.isTextureReady(textureId, 65280)) {
            return false;
         }

         int[] pixels;
         if (texture.blendType * -128226297 != 2) {
            pixels = this.textureProvider.getPixels(textureId, 0.7F, 128, 128, true, 957963267);
         } else {
            pixels = this.textureProvider.getRawPixels(textureId, 0.7F, 128, 128, true, 1060925703);
         }

         this.F(textureId, pixels, texture.color, texture.blendType * -128226297, texture.speedU, texture.speedV, texture.combineTextureId * -2020661721, texture.opaque, texture.brightness, texture.shadowFactor, texture.effectId, texture.effectParam, texture.repeatS, texture.repeatT, texture.mipmap, texture.groundMesh, texture.halfSize, texture.blendMode, texture.brickTile, texture.clampEdges, texture.combineMode * 1823922097);
         return true;
      }
   }

   @Override
   public void setDiffuse(SceneVector vector) {
   }

   @Override
   public void setSpecular(SceneVector vector) {
   }

   @Override
   public void setEmissive(SceneVector vector) {
   }

   @Override
   public AbstractCanvas loadSprite(ImageData image, boolean unused) {
      NativeSpriteBatch sprite = new NativeSpriteBatch(this, image.getPixels(false), 0, image.getWidth(), image.getWidth(), image.getHeight(), false);
      sprite.setOffsets(image.getOffsetX(), image.getOffsetY(), image.getPaddingRight(), image.getPaddingBottom());
      return sprite;
   }

   @Override
   public SurfaceHandle makeSurfaceHandle(int width, int height) {
      return new NativeSurfaceHandle(width, height);
   }

   @Override
   public void commitState() {
   }

   @Override
   void setDepthPlanes(float left, float right, float top, float bottom, float near, float far) {
   }

   @Override
   public void drawLine(int x1, int y1, int x2, int y2, int colour, int mode) {
      this.YA(x1, y1, x2, y2, colour, mode);
   }

   @Override
   public native int za();

   @Override
   public void clearArea(int x, int y, int width, int height) {
   }

   @Override
   public native void G(int x, int y, int length, int colour, int mode);

   @Override
   public void projectClipped(float x, float y, float z, float[] out) {
      float clipZ = this.mvpMatrix.values[14] + this.mvpMatrix.values[2] * x + this.mvpMatrix.values[6] * y + this.mvpMatrix.values[10] * z;
      float clipW = this.mvpMatrix.values[15] + this.mvpMatrix.values[3] * x + this.mvpMatrix.values[7] * y + this.mvpMatrix.values[11] * z;
      if (!(clipZ < -clipW) && !(clipZ > clipW)) {
         float clipX = this.mvpMatrix.values[12] + this.mvpMatrix.values[0] * x + this.mvpMatrix.values[4] * y + this.mvpMatrix.values[8] * z;
         if (!(clipX < -clipW) && !(clipX > clipW)) {
            float clipY = this.mvpMatrix.values[13] + this.mvpMatrix.values[1] * x + this.mvpMatrix.values[5] * y + this.mvpMatrix.values[9] * z;
            if (!(clipY < -clipW) && !(clipY > clipW)) {
               float depth = this.modelMatrix.values[14] + this.modelMatrix.values[2] * x + this.modelMatrix.values[6] * y + this.modelMatrix.values[10] * z;
               out[0] = this.centerX + this.halfWidth * clipX / clipW;
               out[1] = this.centerY + this.halfHeight * clipY / clipW;
               out[2] = depth;
            } else {
               out[0] = out[1] = out[2] = Float.NaN;
            }
         } else {
            out[0] = out[1] = out[2] = Float.NaN;
         }
      } else {
         out[0] = out[1] = out[2] = Float.NaN;
      }

   }

   @Override
   public final void positionLight(int index, LightPosition position) {
      this.M(index, position.x * -1996867955, position.y * 1412321241, position.z * 761043307);
   }

   @Override
   public final void moveLight(int index, LightPosition position) {
      this.M(index, position.x * -1996867955, position.y * 1412321241, position.z * 761043307);
   }

   @Override
   public final void placeLight(int index, LightPosition position) {
      this.M(index, position.x * -1996867955, position.y * 1412321241, position.z * 761043307);
   }

   @Override
   public final void directLight(int index, LightPosition position) {
      this.JA(index, position.x * -1996867955, position.y * 1412321241, position.z * 761043307);
   }

   @Override
   public int computeOutcode(int startX, int startY, int startZ, int endX, int endY, int endZ) {
      int outcode = 0;
      float start = this.mvpMatrix.values[14] + this.mvpMatrix.values[2] * (float)startX + this.mvpMatrix.values[6] * (float)startY + this.mvpMatrix.values[10] * (float)startZ;
      float end = this.mvpMatrix.values[14] + this.mvpMatrix.values[2] * (float)endX + this.mvpMatrix.values[6] * (float)endY + this.mvpMatrix.values[10] * (float)endZ;
      float startW = this.mvpMatrix.values[15] + this.mvpMatrix.values[3] * (float)startX + this.mvpMatrix.values[7] * (float)startY + this.mvpMatrix.values[11] * (float)startZ;
      float endW = this.mvpMatrix.values[15] + this.mvpMatrix.values[3] * (float)endX + this.mvpMatrix.values[7] * (float)endY + this.mvpMatrix.values[11] * (float)endZ;
      if (start < -startW && end < -endW) {
         outcode |= 16;
      } else if (start > startW && end > endW) {
         outcode |= 32;
      }

      start = this.mvpMatrix.values[12] + this.mvpMatrix.values[0] * (float)startX + this.mvpMatrix.values[4] * (float)startY + this.mvpMatrix.values[8] * (float)startZ;
      end = this.mvpMatrix.values[12] + this.mvpMatrix.values[0] * (float)endX + this.mvpMatrix.values[4] * (float)endY + this.mvpMatrix.values[8] * (float)endZ;
      if (start < -startW && end < -endW) {
         outcode |= 1;
      }

      if (start > startW && end > endW) {
         outcode |= 2;
      }

      start = this.mvpMatrix.values[13] + this.mvpMatrix.values[1] * (float)startX + this.mvpMatrix.values[5] * (float)startY + this.mvpMatrix.values[9] * (float)startZ;
      end = this.mvpMatrix.values[13] + this.mvpMatrix.values[1] * (float)endX + this.mvpMatrix.values[5] * (float)endY + this.mvpMatrix.values[9] * (float)endZ;
      if (start < -startW && end < -endW) {
         outcode |= 4;
      }

      if (start > startW && end > endW) {
         outcode |= 8;
      }

      return outcode;
   }

   @Override
   public void drawShadedTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int colour1, int colour2, int colour3, int mode) {
      throw new IllegalStateException();
   }

   @Override
   public AbstractCanvas wrapPixels(int[] pixels, int offset, int scanWidth, int width, int height, boolean copy) {
      return new NativeSpriteBatch(this, pixels, offset, scanWidth, width, height, false);
   }

   @Override
   public void setBackground(SceneVector vector) {
   }

   @Override
   public void projectVisible(float x, float y, float z, float[] out) {
      float clipZ = this.mvpMatrix.values[14] + this.mvpMatrix.values[2] * x + this.mvpMatrix.values[6] * y + this.mvpMatrix.values[10] * z;
      float clipW = this.mvpMatrix.values[15] + this.mvpMatrix.values[3] * x + this.mvpMatrix.values[7] * y + this.mvpMatrix.values[11] * z;
      if (!(clipZ < -clipW) && !(clipZ > clipW)) {
         float clipX = this.mvpMatrix.values[12] + this.mvpMatrix.values[0] * x + this.mvpMatrix.values[4] * y + this.mvpMatrix.values[8] * z;
         if (!(clipX < -clipW) && !(clipX > clipW)) {
            float clipY = this.mvpMatrix.values[13] + this.mvpMatrix.values[1] * x + this.mvpMatrix.values[5] * y + this.mvpMatrix.values[9] * z;
            if (!(clipY < -clipW) && !(clipY > clipW)) {
               float depth = this.modelMatrix.values[14] + this.modelMatrix.values[2] * x + this.modelMatrix.values[6] * y + this.modelMatrix.values[10] * z;
               out[0] = this.centerX + this.halfWidth * clipX / clipW;
               out[1] = this.centerY + this.halfHeight * clipY / clipW;
               out[2] = depth;
            } else {
               out[0] = out[1] = out[2] = Float.NaN;
            }
         } else {
            out[0] = out[1] = out[2] = Float.NaN;
         }
      } else {
         out[0] = out[1] = out[2] = Float.NaN;
      }

   }

   @Override
   public void projectIfVisible(float x, float y, float z, float[] out) {
      float clipZ = this.mvpMatrix.values[14] + this.mvpMatrix.values[2] * x + this.mvpMatrix.values[6] * y + this.mvpMatrix.values[10] * z;
      float clipW = this.mvpMatrix.values[15] + this.mvpMatrix.values[3] * x + this.mvpMatrix.values[7] * y + this.mvpMatrix.values[11] * z;
      if (!(clipZ < -clipW) && !(clipZ > clipW)) {
         float clipX = this.mvpMatrix.values[12] + this.mvpMatrix.values[0] * x + this.mvpMatrix.values[4] * y + this.mvpMatrix.values[8] * z;
         if (!(clipX < -clipW) && !(clipX > clipW)) {
            float clipY = this.mvpMatrix.values[13] + this.mvpMatrix.values[1] * x + this.mvpMatrix.values[5] * y + this.mvpMatrix.values[9] * z;
            if (!(clipY < -clipW) && !(clipY > clipW)) {
               float depth = this.modelMatrix.values[14] + this.modelMatrix.values[2] * x + this.modelMatrix.values[6] * y + this.modelMatrix.values[10] * z;
               out[0] = this.centerX + this.halfWidth * clipX / clipW;
               out[1] = this.centerY + this.halfHeight * clipY / clipW;
               out[2] = depth;
            } else {
               out[0] = out[1] = out[2] = Float.NaN;
            }
         } else {
            out[0] = out[1] = out[2] = Float.NaN;
         }
      } else {
         out[0] = out[1] = out[2] = Float.NaN;
      }

   }

   @Override
   public void projectToScreen(float x, float y, float z, float[] out) {
      float clipZ = this.mvpMatrix.values[14] + this.mvpMatrix.values[2] * x + this.mvpMatrix.values[6] * y + this.mvpMatrix.values[10] * z;
      float clipW = this.mvpMatrix.values[15] + this.mvpMatrix.values[3] * x + this.mvpMatrix.values[7] * y + this.mvpMatrix.values[11] * z;
      if (!(clipZ < -clipW) && !(clipZ > clipW)) {
         float clipX = this.mvpMatrix.values[12] + this.mvpMatrix.values[0] * x + this.mvpMatrix.values[4] * y + this.mvpMatrix.values[8] * z;
         if (!(clipX < -clipW) && !(clipX > clipW)) {
            float clipY = this.mvpMatrix.values[13] + this.mvpMatrix.values[1] * x + this.mvpMatrix.values[5] * y + this.mvpMatrix.values[9] * z;
            if (!(clipY < -clipW) && !(clipY > clipW)) {
               float depth = this.modelMatrix.values[14] + this.modelMatrix.values[2] * x + this.modelMatrix.values[6] * y + this.modelMatrix.values[10] * z;
               out[0] = this.centerX + this.halfWidth * clipX / clipW;
               out[1] = this.centerY + this.halfHeight * clipY / clipW;
               out[2] = depth;
            } else {
               out[0] = out[1] = out[2] = Float.NaN;
            }
         } else {
            out[0] = out[1] = out[2] = Float.NaN;
         }
      } else {
         out[0] = out[1] = out[2] = Float.NaN;
      }

   }

   @Override
   public RenderTarget makeRenderTarget() {
      return new SoftwareRenderTarget(this);
   }

   @Override
   public boolean supportsRectangles() {
      return true;
   }

   @Override
   public int clearFlags(int current, int mask) {
      int currentBits = current & 0xfffff;
      int maskBits = mask & 0xfffff;
      return currentBits & maskBits ^ maskBits;
   }

   native void nf(NativeCanvas surface);

   @Override
   public void drawLineSegment(int x1, int y1, int x2, int y2, int colour, int mode) {
      this.YA(x1, y1, x2, y2, colour, mode);
   }

   @Override
   public void updateTransform(Transform2 transform) {
      this.currentTransform = transform;
      this.modelMatrix.setFromTransform(transform);
      this.AA(this.modelMatrix.values);
      this.mvpMatrix.multiply(this.modelMatrix, this.projectionMatrix);
   }

   @Override
   public void clearColourBuffer() {
   }

   @Override
   public boolean supportsLines() {
      return true;
   }

   @Override
   public boolean supportsPoints() {
      return true;
   }

   @Override
   public void markDirty(int x, int y, int width, int height) {
   }

   @Override
   public native void kp();

   @Override
   public void outlineRect(int x, int y, int width, int height, int colour, int mode) {
      this.XA(x, y, width, colour, mode);
      this.XA(x, y + height - 1, width, colour, mode);
      this.G(x, y + 1, height - 1, colour, mode);
      this.G(x + width - 1, y + 1, height - 1, colour, mode);
   }

   @Override
   public CacheEntry queryCapabilities() {
      return new CacheEntry(0, "SSE", 1, "CPU", 0L);
   }

   @Override
   public Transform2 getCurrentTransformAlt() {
      return this.currentTransform;
   }

   @Override
   public Transform2 getCurrentTransformB() {
      return this.currentTransform;
   }

   @Override
   public SceneVector mix(SceneVector from, SceneVector to, float amount, SceneVector result) {
      return null;
   }

   @Override
   public SceneVector lerp(SceneVector from, SceneVector to, float amount, SceneVector result) {
      return null;
   }

   @Override
   public native void fm(int x, int y, int width, int height, int colour, int mode, byte[] mask, int maskX, int maskY);

   @Override
   public native void s(boolean enabled);

   native void ng(TextureProvider provider, int textureCount, int flags);

   native void ns(TextureProvider provider, int textureCount, int flags);

   native void nc(int x1, int y1, int x2, int y2, int colour, int mode);

   @Override
   public Terrain createGround(int width, int length, int[][] heights, int[][] colours, int tileSize, int scale, int flags) {
      return new NativeTerrainModel(this, this.currentTexture, width, length, heights, colours, tileSize, scale, flags);
   }

   @Override
   public void beginScene(int value) {
      CallbackGate.flushAll((byte)-79);
      this.Y(value);

      for(NativeTask task = (NativeTask)this.objectList.nextForward((byte)38); task != null; task = (NativeTask)this.objectList.takeCursorForward((byte)18)) {
         task.u();
      }

   }

   native void nd(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY);

   @Override
   public int clipCode(int startX, int startY, int startZ, int endX, int endY, int endZ) {
      int outcode = 0;
      float start = this.mvpMatrix.values[14] + this.mvpMatrix.values[2] * (float)startX + this.mvpMatrix.values[6] * (float)startY + this.mvpMatrix.values[10] * (float)startZ;
      float end = this.mvpMatrix.values[14] + this.mvpMatrix.values[2] * (float)endX + this.mvpMatrix.values[6] * (float)endY + this.mvpMatrix.values[10] * (float)endZ;
      float startW = this.mvpMatrix.values[15] + this.mvpMatrix.values[3] * (float)startX + this.mvpMatrix.values[7] * (float)startY + this.mvpMatrix.values[11] * (float)startZ;
      float endW = this.mvpMatrix.values[15] + this.mvpMatrix.values[3] * (float)endX + this.mvpMatrix.values[7] * (float)endY + this.mvpMatrix.values[11] * (float)endZ;
      if (start < -startW && end < -endW) {
         outcode |= 16;
      } else if (start > startW && end > endW) {
         outcode |= 32;
      }

      start = this.mvpMatrix.values[12] + this.mvpMatrix.values[0] * (float)startX + this.mvpMatrix.values[4] * (float)startY + this.mvpMatrix.values[8] * (float)startZ;
      end = this.mvpMatrix.values[12] + this.mvpMatrix.values[0] * (float)endX + this.mvpMatrix.values[4] * (float)endY + this.mvpMatrix.values[8] * (float)endZ;
      if (start < -startW && end < -endW) {
         outcode |= 1;
      }

      if (start > startW && end > endW) {
         outcode |= 2;
      }

      start = this.mvpMatrix.values[13] + this.mvpMatrix.values[1] * (float)startX + this.mvpMatrix.values[5] * (float)startY + this.mvpMatrix.values[9] * (float)startZ;
      end = this.mvpMatrix.values[13] + this.mvpMatrix.values[1] * (float)endX + this.mvpMatrix.values[5] * (float)endY + this.mvpMatrix.values[9] * (float)endZ;
      if (start < -startW && end < -endW) {
         outcode |= 4;
      }

      if (start > startW && end > endW) {
         outcode |= 8;
      }

      return outcode;
   }

   native void no(int value);

   @Override
   public boolean supportsInstancing() {
      return false;
   }

   native void nt(RendererNode node);

   native void nj(RendererNode node);

   native void nv(RendererNode node);

   native void nu(RendererNode node);

   native void nm(int count, int[] data, float[] scales);

   native void na(int count, int[] data, float[] scales);

   native void nh(int count, int[] data, float[] scales);

   native void nx(int count, int[] data, float[] scales);

   native void nw(short textureId, short colour, int type, byte speedU, byte speedV, int effect, boolean opaque, byte brightness, byte contrast, byte hue, byte saturation, boolean repeatU, boolean repeatV, boolean mipmapped, boolean skybox, boolean halfSize, byte combineMode, boolean alphaBlended, boolean depthWrite, int animation);

   native void nn(short textureId, int[] pixels, short colour, int type, byte speedU, byte speedV, int effect, boolean opaque, byte brightness, byte contrast, byte hue, byte saturation, boolean repeatU, boolean repeatV, boolean mipmapped, boolean skybox, boolean halfSize, byte combineMode, boolean alphaBlended, boolean depthWrite, int animation);

   void uploadVerticesAlt(ParticleGroup group, boolean withAlpha) {
      // Same per-particle layout and capacity as uploadVertices.
      int intCursor = 0;
      int indexCursor = 0;
      int flagCursor = 0;
      int shortCursor = 0;
      int byteCursor = 0;

      for(Particle particle = (Particle)group.particles.first(-1706261869); particle != null; particle = (Particle)group.particles.next(-1411686279)) {
         vertexIntBuffer[intCursor++] = particle.pixelX;
         vertexIntBuffer[intCursor++] = particle.targetY;
         vertexIntBuffer[intCursor++] = particle.targetX;
         vertexIndices[indexCursor++] = particle.pixelY;
         vertexShorts[shortCursor++] = (short)particle.velocityY;
         vertexFlags[flagCursor++] = particle.velocityX;
         if (withAlpha) {
            vertexBytes[byteCursor++] = particle.alpha;
         }
      }

   }

   native void nl(NativeCanvas surface);

   @Override
   public void drawLineList(int x1, int y1, int x2, int y2, int x3, int y3, int colour1, int colour2, int colour3) {
   }

   @Override
   public void setProjectionC(Matrix4 projection) {
      this.projectionMatrix = projection;
      this.wa(this.projectionMatrix.values);
      this.mvpMatrix.multiply(this.modelMatrix, this.projectionMatrix);
   }

   native void ni(long handle, long owner);

   native void nz();

   native void ne();

   @Override
   public boolean supportsHardwareSkinning() {
      return false;
   }

   void rebuildContexts(int count) {
      // Same allocation as createContexts.
      this.contextCount = count;
      this.threadContexts = new NativeRenderer[this.contextCount];

      for(int index = 0; index < this.contextCount; ++index) {
         this.threadContexts[index] = new NativeRenderer(this, this.maxWidth, this.maxHeight);
      }

   }

   @Override
   public void resetState() {
   }

   NativeRenderer lookupContext() {
      // Same per-thread scan as contextForThread.
      for(int index = 0; index < this.contextCount; ++index) {
         if (this.threadContexts[index].worker == Thread.currentThread()) {
            return this.threadContexts[index];
         }
      }

      return null;
   }

   @Override
   public int orFlags(int left, int right) {
      return left | right;
   }

   NativeRenderer threadContext() {
      for(int index = 0; index < this.contextCount; ++index) {
         if (this.threadContexts[index].worker == Thread.currentThread()) {
            return this.threadContexts[index];
         }
      }

      return null;
   }

   @Override
   public SurfaceHandle allocateSurfaceHandle(int width, int height) {
      return new NativeSurfaceHandle(width, height);
   }

   native void ob(float[] matrix);

   @Override
   public void setClipViewport(int x, int y, int width, int height) {
      this.halfWidth = (float)width / 2.0F;
      this.halfHeight = (float)height / 2.0F;
      this.centerX = (float)x + this.halfWidth;
      this.centerY = (float)y + this.halfHeight;
      this.A(x, y, width, height);
   }

   native void ol(float[] matrix);

   @Override
   public boolean supportsVertexBuffers() {
      return false;
   }

   native void oa(float[] matrix);

   native void oy(int x, int y, int width, int height);

   native void oo(int x, int y, int width, int height);

   native void ot(int x, int y, int width, int height);

   native void oz(int x, int y, int width, int height);

   static {
      // Static initializers run in textual order, so intBuffer and floatScratch already exist
      // here. After this block a light upload and a particle upload write into one array, so
      // neither may run between the other's packing and its native call.
      intWorkBuffer = intBuffer;
      // Each per-particle array holds 8191 entries, the particle limit for uploadVertices.
      vertexIndices = new int[8191];
      vertexFlags = new int[8191];
      vertexShorts = new short[8191];
      vertexBytes = new byte[8191];
      vertexIntBuffer = intBuffer;
      floatWork = floatScratch;
      sharedIntBuffer = intBuffer;
   }

   @Override
   native void pushRenderTarget(RenderTarget target);

   @Override
   native void popRenderTarget(RenderTarget target);

   @Override
   public native Model createModel(MeshData builder, int flags, int limit, int ambient, int contrast);

   @Override
   public native void drawBatch(PrimitiveBatch batch);

   @Override
   public native void addEffect(EffectState effect);

   @Override
   public int getLoadedCount() {
      // Matches MAX_LIGHTS.
      return 20;
   }

   @Override
   public native boolean hasFeature();

   @Override
   public native boolean hasCapability();

   @Override
   public boolean isAvailable() {
      return !this.disposed;
   }

   @Override
   public native boolean isCullingEnabled();

   @Override
   public native boolean isSupported();

   @Override
   public boolean supportsFloat() {
      return false;
   }

   @Override
   public boolean supportsModels() {
      return true;
   }

   @Override
   public native boolean hasOverlay();

   @Override
   public native void endOverlay();

   @Override
   public native OutputNode createOutput(int first, int second, int third, int size, int value, float scale);

   @Override
   public native void setState(int state, int value);

   @Override
   public Matrix4 getViewMatrix() {
      return this.modelMatrix;
   }

   @Override
   public void setViewMatrix(Matrix4 matrix) {
      this.modelMatrix = matrix;
      this.AA(this.modelMatrix.values);
      this.mvpMatrix.multiply(this.modelMatrix, this.projectionMatrix);
   }

   @Override
   public native void fillQuadStroked(int x1, int y1, int x2, int y2, int colour, int width, int mode);

   @Override
   public native AbstractCanvas createFloatTexture(TextureFormat format, int width, int height, boolean mipmapped, float[] texels);

   @Override
   native void pushFramebuffer(FrameBuffer framebuffer);

   @Override
   native void popFramebuffer(FrameBuffer framebuffer);
}
