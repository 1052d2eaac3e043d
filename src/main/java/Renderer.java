/*
 * Each toolkit takes the lowest free of eight ids under the class lock when built and frees it in
 * shutdown, which also drops its canvases and then calls disposeAll. Canvases are added with a
 * surface the subclass makes; one is selected as the current canvas and surface pair, which sizes,
 * resizes and isReady read. Most calls are thin forwards, many names leading to one abstract
 * method that each subclass implements. Scene state lives in plain fields that setters write and
 * getters return directly, and drawSpriteFast keeps the world map image between calls.
 */
import java.awt.Canvas;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The toolkit the game draws through. Each toolkit (software, native, OpenGL, DirectX) extends it;
 * what they share is written here: the canvases a toolkit draws on, its id in model cache keys,
 * the scratch transform handed to entity drawing, the scene state the Java toolkits keep, and the
 * members that read the same in each of them (the many names one call goes by lead to one).
 */
public abstract class Renderer extends ModelRenderer {
   /**
    * The world map overview component (render type H): the whole map letterboxed into the
    * component, the main view's rectangle over it and, while a highlight pulses, the marks of the
    * highlighted elements. Before the map has loaded it only clears the component.
    */
   static void drawSpriteFast(Renderer renderer, int mapX, int mapY, int mapW, int mapH, short dummy) {
      // The clip box runs from the component's top-left corner to its bottom-right corner, the way
      // setClip takes it.
      renderer.r(mapX, mapY, mapW + mapX, mapY + mapH);
      // Cleared on every call, so neither the letterbox bars nor a map still loading show anything
      // left from earlier frames.
      renderer.fillRect(mapX, mapY, mapW, mapH, -16777216, 16711935);
      // WorldMap.state is read through its multiplier; below 100, nothing more is drawn.
      if (1463114403 * WorldMap.state >= 100) {
         int mapWidth = CameraSettings.zoomMax;
         int mapHeight = CameraSettings.distanceMax;
         // Letterboxing keeps the map's shape. A map 400 wide and 200 high in a 100 by 100
         // component gives aspect 0.5, so it is drawn 100 by 50, and the lines below move it down
         // 25 to centre it.
         float aspect = (float) mapHeight / mapWidth;
         int drawW = mapW;
         int drawH = mapH;
         if (aspect < 1.0F) {
            drawH = (int) (mapW * aspect);
         } else {
            drawW = (int) (mapH / aspect);
         }
         mapX += (mapW - drawW) / 2;
         mapY += (mapH - drawH) / 2;
         // Drawing the whole map is the costly part; it is redone only when the size changes.
         if (LoaderState.loaderRef == null || LoaderState.loaderRef.getClipMaxX() != mapW
               || LoaderState.loaderRef.getClipX() != mapH) {
            // The world's top edge, originY + mapHeight, is given first, so a larger world y lands
            // nearer the top of the drawn rectangle; this matches the flipped y used below for the
            // view box and the marks.
            WorldMap.setViewBounds(WorldMap.originX, WorldMap.originY + mapHeight, mapWidth + WorldMap.originX,
                  WorldMap.originY, mapX, mapY, drawW + mapX, mapY + drawH);
            WorldMap.prepare(renderer);
            // The area just drawn is kept as a sprite buffer in LoaderState.loaderRef, shared by
            // every caller of this method.
            LoaderState.loaderRef = renderer.createSpriteBuffer(mapX, mapY, drawW, drawH, false);
         }
         // The cached sprite's drawLineFast runs at the letterboxed corner on every call, whether
         // the sprite was just rebuilt or not.
         LoaderState.loaderRef.drawLineFast(mapX, mapY);
         // The main view's rectangle, as the main map component published it, scaled down.
         int viewW = drawW * (-971614001 * ClientScriptOps.lastIntValue) / mapWidth;
         int viewH = MapViewSize.totalCount * 1612291669 * drawH / mapHeight;
         int viewX = mapX + drawW * (MapViewState.pendingCount * 762722959) / mapWidth;
         // y counts up from the bottom edge: a view at map y 0 sits on the rectangle's bottom
         // edge, with its top viewH above it.
         int viewY = mapY + drawH - drawH * (OpHelper.pendingCount * 1548023479) / mapHeight - viewH;
         int viewColor = -1996554240;
         // A second colour replaces the first while client.gameInfo is ClientState2.SECOND.
         if (client.gameInfo == ClientState2.SECOND) {
            viewColor = -1996488705;
         }
         // The same colour goes to B, as fillRect uses it, and then to drawRect for the outline.
         renderer.B(viewX, viewY, viewW, viewH, viewColor, 1);
         renderer.drawRect(viewX, viewY, viewW, viewH, viewColor, 0);
         if (WorldMap.pulseCount * -1762220545 > 0) {
            // Each pulse brightens and then fades, split at 50 ticks.
            int alpha;
            if (DisplayConfig.pulseTimer * 957963267 > 50) {
               alpha = 500 - 494849039 * DisplayConfig.pulseTimer;
            } else {
               alpha = DisplayConfig.pulseTimer * 494849039;
            }
            // Every object in LookupLoaderSub.objects is walked in list order, and its definition
            // is fetched from the cache by the object's id.
            for (ScrollState loc = (ScrollState) LookupLoaderSub.objects.first((byte) 98); loc != null;
                  loc = (ScrollState) LookupLoaderSub.objects.next((byte) -103)) {
               NpcDefinition def = CacheHolder.cacheManager.loadEntry(1446494363 * loc.scrollLimit, 630157657);
               if (ScriptOpcodeHandler.canUseWidget(def, (byte) 1)) {
                  // A mark is drawn for the highlighted id itself or, when a target type is set
                  // (not -1), for every object whose definition has that type.
                  if (WorldMap.highlightedId * 904186667 == 1446494363 * loc.scrollLimit
                        || -1899549313 * WorldMap.targetTypeId != -1
                        && WorldMap.targetTypeId * -1899549313 == def.modelScaleZ * 251966041) {
                     // The mark is 4 by 4 pixels starting at (locX - 2, locY - 2), so it covers
                     // two pixels left of and above the point and one pixel right of and below it.
                     int locX = mapX + loc.scrollY * 351628545 * drawW / mapWidth;
                     int locY = mapY + drawH * (mapHeight - -624425101 * loc.viewHeight) / mapHeight;
                     // The pulse alpha goes into the colour's top byte.
                     renderer.fillRect(locX - 2, locY - 2, 4, 4, alpha << 24 | 0xffff00, 16711935);
                  }
               }
            }
         }
      }
   }

   /** Outlines a circle of the given radius around (x, y), blending the colour's alpha. */
   void drawCircle(int x, int y, int radius, int colour, int dummy) {
      // At least 8 segments, otherwise two per unit of radius: radius 10 gives 20 chords of 18
      // degrees each.
      int segments = Math.max(8, radius * 2);
      int lastX = x + radius;
      int lastY = y;
      // The first chord starts at (x + radius, y), and the last ends there again because its angle
      // is a full turn, so the outline closes. A radius of 0 makes eight drawLine calls from the
      // centre to itself.
      for (int i = 1; i <= segments; i++) {
         double angle = i * 2.0 * Math.PI / segments;
         int nextX = x + (int) Math.round(Math.cos(angle) * radius);
         int nextY = y + (int) Math.round(Math.sin(angle) * radius);
         this.drawLine(lastX, lastY, nextX, nextY, colour, 1);
         lastX = nextX;
         lastY = nextY;
      }
   }

   // The code doesn't show how a toolkit clips to a component's outline (ClipShape); no effect.
   void setClipShape(Object shape) {
   }

   /** At most this many toolkits are alive at once; the id takes three bits of a cache key. */
   static final int MAX_TOOLKITS = 8;
   /**
    * Guarded by the Renderer.class lock in both the constructor and shutdown; a slot stays taken
    * until that toolkit's shutdown runs.
    */
   static boolean[] idsInUse = new boolean[MAX_TOOLKITS];

   /** Plays the first sequence on the actor's main animator; the ids stay queued until it ends or is cancelled. */
   public static void playSequence(Actor actor, int[] sequenceIds, int[] startDelays, int[] modes, int dummy) {
      // All three arrays need an entry 0. Only the first sequence starts here, and the actor keeps
      // the sequenceIds array itself.
      actor.queuedAnimations = sequenceIds;
      actor.animator.playSequence(sequenceIds[0], startDelays[0], modes[0], false, (byte) 0);
   }
   /**
    * Set once, by the constructor.
    */
   TextureProvider textureProvider;
   /** Stored scrambled: read as rendererId * 329507413. */
   public int rendererId;
   /** Edge of a texture drawn at its default size. */
   public int defaultSize = 128;
   /**
    * One surface per canvas: attachCanvas rejects a second, removeCanvas drops it, and shutdown
    * clears them all.
    */
   Hashtable<Canvas, CanvasSurface> surfaces = new Hashtable<>();
   /**
    * currentCanvas and currentSurface are set together by selectCanvas, and cleared together by
    * detachCanvas and shutdown.
    */
   Canvas currentCanvas;
   CanvasSurface currentSurface;
   /**
    * One per toolkit, and getScratchTransform hands out this object itself, so a caller's values
    * last only until the next caller fills it.
    */
   Transform2 scratchTransform = new Transform2();
   /**
    * Once true, shutdown returns at once and isReady(int) answers false.
    */
   boolean shutDown;
   /**
    * Null until setEnvironment stores one.
    */
   ClientStateOps sceneEnvironment;
   /**
    * x, y and z as setTranslation last gave them.
    */
   float[] translation = new float[3];
   boolean debug;
   /**
    * Read and cleared by needsRedraw.
    */
   boolean redrawNeeded;
   // The frame and scene state the Java toolkits keep; the native ones keep theirs in their library.
   ArrayDeque<FrameBuffer> framebuffers = new ArrayDeque<>();
   Matrix4 projectionMatrix = new Matrix4();
   Matrix4 viewMatrix = new Matrix4();
   Matrix4 textureMatrix = new Matrix4();
   Matrix4 projectionView = new Matrix4();
   Transform2 worldTransform = new Transform2();
   Transform2 currentTransform = new Transform2();
   /**
    * 50 and 3500 until GA, setClipPlanes or setDepthPlanes change them.
    */
   float zNear = 50.0F;
   float zFar = 3500.0F;
   boolean fogEnabled;
   int fogColour;
   float fogNear;
   float fogFar;
   boolean wireframe;
   boolean dithering;
   boolean vsync;
   boolean depthTest = true;
   boolean overlay;
   /**
    * 32 slots; setState drops any index outside 0 to 31.
    */
   int[] states = new int[32];
   int contextSize;
   int frameValue;
   int lightCount;
   WidgetPlacement[] lights;
   /**
    * 8 slots; setLightPosition and its other names drop any index outside 0 to 7.
    */
   LightPosition[] lightPositions = new LightPosition[8];
   float[][] pointLights = new float[8][5];
   float sunIntensity = 1.0F;
   float ambientIntensity = 0.5F;
   /**
    * The sun direction as c, iw, ie or ih last gave it.
    */
   int[] sunPoint = new int[3];
   SceneVector ambient;
   SceneVector diffuse;
   SceneVector specular;
   SceneVector emissive;
   SceneVector background;
   RendererNode currentNode;
   PrimitiveBatch pendingBatch;
   ArrayList<EffectState> effects = new ArrayList<>();

   Renderer(TextureProvider provider) {
      this.textureProvider = provider;
      // The search and the claim happen under one class lock, so two toolkits built at the same
      // time never get the same id.
      synchronized (Renderer.class) {
         int id = 0;
         // The lowest free id wins: with 0 and 2 in use, a new toolkit gets 1.
         while (id < MAX_TOOLKITS && idsInUse[id]) {
            ++id;
         }

         if (id == MAX_TOOLKITS) {
            // A ninth live toolkit fails here with an empty message, before any id is taken.
            throw new IllegalStateException("");
         }

         idsInUse[id] = true;
         // shutdown reads the id back with the multiplier named on the field, to find its slot in
         // idsInUse.
         this.rendererId = id * -1788212483;
      }
   }

   /** Tears the toolkit down once: its canvases are dropped, its id freed, then disposeAll runs. */
   final void shutdown(int dummy) {
      if (!this.shutDown) {
         // Set first, so a second call, even one made from inside disposeAll through release, does
         // nothing.
         this.shutDown = true;
         this.currentCanvas = null;
         this.currentSurface = null;
         this.surfaces.clear();
         synchronized (Renderer.class) {
            // Frees the id this toolkit took, so a toolkit built later may take it.
            idsInUse[this.rendererId * 329507413] = false;
         }

         // Runs last, after the canvases are dropped and the id is freed.
         this.disposeAll();
      }
   }

   /** Adds a canvas to draw on; the toolkit makes its surface. */
   public final void attachCanvas(Canvas canvas, int width, int height, int dummy) {
      // Adding the same canvas twice fails with an empty message; adding a canvas does not select
      // it.
      if (this.surfaces.containsKey(canvas)) {
         throw new RuntimeException("");
      }

      this.surfaces.put(canvas, this.createSurface(canvas, width, height));
   }

   /** Makes an added canvas the one drawn on. */
   public final void selectCanvas(Canvas canvas, int dummy) {
      // A canvas that was never added fails here; selecting never makes a surface.
      CanvasSurface surface = this.surfaces.get(canvas);
      if (surface == null) {
         throw new RuntimeException("");
      }

      this.currentCanvas = canvas;
      this.currentSurface = surface;
   }

   /**
    * Despite its name, this only selects: the canvas must already have been added by the
    * four-argument form.
    */
   public final void attachCanvas(Canvas canvas, int dummy) {
      this.selectCanvas(canvas, dummy);
   }

   /** Stops drawing on the canvas; it stays added. */
   public final void detachCanvas(Canvas canvas, int dummy) {
      // A canvas that is not the current one is left as it was.
      if (canvas == this.currentCanvas) {
         this.currentCanvas = null;
         this.currentSurface = null;
      }
   }

   /** Drops a canvas and its surface. */
   public final void removeCanvas(Canvas canvas, int dummy) {
      // The canvas is deselected first, so the current pair never refers to a surface that is no
      // longer in the table.
      this.detachCanvas(canvas, dummy);
      this.surfaces.remove(canvas);
   }

   public final void resizeCanvas(Canvas canvas, int width, int height, int dummy) {
      // An unknown canvas fails before any resizing happens.
      CanvasSurface surface = this.surfaces.get(canvas);
      if (surface == null) {
         throw new RuntimeException("");
      }

      try {
         // The current canvas is resized through the toolkit's resizeSurface; any other canvas
         // through its own surface.resize, which RenderSurface passes to onResize.
         if (canvas == this.currentCanvas) {
            this.resizeSurface(width, height);
         } else {
            surface.resize(width, height);
         }
      } catch (SurfaceException exception) {
         // A SurfaceException leaves as an unchecked exception carrying the same message.
         throw new RuntimeException(exception.getMessage());
      }
   }

   /**
    * True while a canvas is selected; after shutdown it is false, since shutdown clears the pair.
    */
   public final boolean isCanvasBound() {
      return this.currentSurface != null;
   }

   /**
    * The current surface, or null when no canvas is selected; getSurfaceDimensions returns the
    * same.
    */
   final CanvasSurface getSurface(byte dummy) {
      return this.currentSurface;
   }

   /** The surface drawn on, which gives the drawable width and height. */
   final CanvasSurface getSurfaceDimensions(int dummy) {
      return this.currentSurface;
   }

   public final void getScreenSize(int[] size) {
      // size needs two entries; with no canvas selected, both become 0.
      size[0] = this.currentSurface == null ? 0 : this.currentSurface.getWidth();
      size[1] = this.currentSurface == null ? 0 : this.currentSurface.getHeight();
   }

   /** A transform the caller fills and hands back to the draw call it makes next. */
   public final Transform2 getScratchTransform() {
      return this.scratchTransform;
   }

   /**
    * A fresh transform on each call, unlike getScratchTransform.
    */
   public final Transform2 createTransform() {
      return new Transform2();
   }

   public final void release(int dummy) {
      // release() calls shutdown(0), so this ends the whole toolkit, not a single resource.
      this.release();
   }

   public final void swapBuffers(int dummy) {
      this.swapBuffers();
   }

   public final void flushFrame(int dummy) {
      // flushFrame() in turn calls swapBuffers(), so this comes to the same as presentFrame.
      this.flushFrame();
   }

   /** Sends the drawing buffered so far to the device (flushBuffers). */
   public final void flush(byte dummy) {
      this.flushBuffers();
   }


   public final void fillRect(int x, int y, int width, int height, int colour, int dummy) {
      // The last argument is not passed on, so B always gets mode 1 here; the component fill in
      // drawSpriteFast runs in mode 1 too.
      this.B(x, y, width, height, colour, 1);
   }

   public final void drawRectangle(int x, int y, int width, int height, int colour, int dummy) {
      this.drawRectOutline(x, y, width, height, colour, 1);
   }

   public final void drawHorizontalLine(int x, int y, int length, int colour, int dummy) {
      // drawHorizontalLine forwards to XA and drawVerticalLine to G, each with mode 1.
      this.XA(x, y, length, colour, 1);
   }

   public final void drawVerticalLine(int x, int y, int length, int colour, int dummy) {
      this.G(x, y, length, colour, 1);
   }

   /** Clips drawing to the box from (left, top) up to (right, bottom). */
   public final void setClip(int left, int top, int right, int bottom) {
      // setClip and resetClip both pass the box straight to r; resetClip sets whatever box it is
      // given, not a stored one.
      this.r(left, top, right, bottom);
   }

   public final void resetClip(int left, int top, int right, int bottom) {
      this.r(left, top, right, bottom);
   }

   /** A sprite copied from pixels, rows scanWidth apart from offset. */
   public final AbstractCanvas createSprite(int[] pixels, int offset, int scanWidth, int width, int height, int dummy) {
      // Always asks for a copy of the pixels.
      return this.createSprite(pixels, offset, scanWidth, width, height, true);
   }

   /** A sprite from decoded image data, as createSpriteFromImage makes it. */
   public final AbstractCanvas createFromData(ImageData image, boolean unused) {
      // createFromData, createSprite(AbstractBuffer), createCanvas(AbstractBuffer),
      // spriteFromImage, imageToSprite and loadSprite all end in createSpriteFromImage.
      return this.createSpriteFromImage(image, unused);
   }

   /** A sprite from decoded image data, keeping its offsets and padding. */
   public final AbstractCanvas createSprite(AbstractBuffer image, boolean unused) {
      // The image must be an ImageData; any other AbstractBuffer fails the cast with a
      // ClassCastException.
      return this.createSpriteFromImage((ImageData)image, unused);
   }

   public final AbstractCanvas createTexture(int width, int height, boolean copy, int[] pixels) {
      // Offset 0 and a scan width equal to width, so pixels must hold width * height values with
      // the rows packed back to back. Example: 4 by 2 needs 8 values, with row 1 starting at index
      // 4.
      return this.createTexture(pixels, 0, width, width, height, copy);
   }

   public final RenderCallback createCallback(int width, int height) {
      // A PixelSurfaceHandle of that size, unless a subclass overrides createSurfaceHandle.
      return this.createSurfaceHandle(width, height);
   }

   public final void dispose(int dummy) {
      // This too ends the toolkit, because release() calls shutdown(0).
      this.release();
   }


   /** A blank sprite to draw into, transparent where nothing is drawn when alpha is set. */
   public final AbstractCanvas createCanvas(int width, int height, boolean alpha, int dummy) {
      // Always passes false as the third argument, unlike createEmptySprite and newSprite, which
      // pass theirs through.
      return this.createBlankSprite(width, height, false, alpha);
   }

   public final AbstractCanvas createCanvas(AbstractBuffer image, boolean unused) {
      return this.createSpriteFromImage((ImageData)image, unused);
   }

   public final void bindRenderTarget(RenderTarget target, int dummy) {
      // Bind and unbind only forward to push and pop; keeping them paired is left to the caller.
      this.pushRenderTarget(target);
   }

   public final void unbindRenderTarget(RenderTarget target, int dummy) {
      this.popRenderTarget(target);
   }

   /** Draws into the framebuffer instead of the canvas until it is unbound. */
   public final void bindFramebuffer(FrameBuffer framebuffer, int dummy) {
      // Framebuffer binding likewise forwards to push and pop, which each toolkit implements.
      this.pushFramebuffer(framebuffer);
   }

   public final void unbindFramebuffer(FrameBuffer framebuffer, int dummy) {
      this.popFramebuffer(framebuffer);
   }

   abstract void pushFramebuffer(FrameBuffer framebuffer);

   abstract void popFramebuffer(FrameBuffer framebuffer);

   /** The sky and fog environment the scene is drawn in, as the toolkit made it. */
   public void setEnvironment(ClientStateOps environment) {
      // Keeps the reference only; nothing is built here.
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
      // Cleared on read, so a second call with no new loss in between answers false.
      this.redrawNeeded = false;
      return redraw;
   }

   /** A line from (x1, y1) to (x2, y2), drawn only where the mask placed at (maskX, maskY) is open. */
   public final void drawMaskedLine(int x1, int y1, int x2, int y2, int colour, int mode, ScriptOpHelper mask, int maskX, int maskY) {
      // Dash 1, gap 0 and offset 0 make a period of 1, so every step is drawn.
      this.drawPatternedLine(x1, y1, x2, y2, colour, mode, mask, maskX, maskY, 1, 0, 0);
   }

   /**
    * A masked line drawn as dashes: dash pixels on, then gap pixels off, the pattern starting
    * offset pixels in.
    */
   public final void drawPatternedLine(int x1, int y1, int x2, int y2, int colour, int mode, ScriptOpHelper mask, int maskX, int maskY, int dash, int gap, int offset) {
      int dx = Math.abs(x2 - x1);
      int dy = Math.abs(y2 - y1);
      // The longer axis sets the step count, so a line covers steps + 1 pixels, both ends
      // included.
      int steps = Math.max(dx, dy);
      int period = Math.max(1, dash + gap);
      for (int step = 0; step <= steps; ++step) {
         // Worked example: (0, 0) to (6, 3) with dash 2, gap 1 and offset 0 gives period 3, so
         // steps 0, 1, 3, 4 and 6 are drawn, at y = 3 * step / 6 truncated: 0, 0, 1, 2, 3. With
         // dash and gap both 0, nothing is drawn, since every remainder is 0 and none is below 0.
         if ((step + offset) % period < dash) {
            // When both ends are the same point, steps is 0: one pixel is drawn at (x1, y1) and no
            // division by zero happens.
            int x = steps == 0 ? x1 : x1 + (x2 - x1) * step / steps;
            int y = steps == 0 ? y1 : y1 + (y2 - y1) * step / steps;
            // Each pixel is a 1 by 1 masked cell, so the mask decides pixel by pixel.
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
      // A new heap on every call, whatever canAllocateBuffers answers.
      return new belrebex.memory.heap.NativeHeap(size);
   }

   /** Gives the toolkit the heap its buffers come from; only toolkits that canAllocateBuffers take one. */
   public void setBuffer(belrebex.memory.heap.NativeHeap heap) {
      // Fails unless a subclass overrides it, so check canAllocateBuffers before calling.
      throw new IllegalStateException();
   }

   /** Draws into the target instead of the canvas until it is popped. */
   abstract void pushRenderTarget(RenderTarget target);

   abstract void popRenderTarget(RenderTarget target);

   public abstract Model createModel(MeshData builder, int flags, int limit, int ambient, int contrast);

   public void drawBatch(PrimitiveBatch batch) {
      // Holds one batch only: a second call before the first is consumed replaces it.
      this.pendingBatch = batch;
   }

   public void addEffect(EffectState effect) {
      this.effects.add(effect);
   }

   /** How many lights the toolkit takes. */
   public int getLoadedCount() {
      // The count last given to uploadLights or one of its other names, not the length of the
      // array.
      return this.lightCount;
   }

   public abstract boolean hasFeature();

   public abstract boolean hasCapability();

   public boolean isAvailable() {
      return true;
   }

   public boolean isCullingEnabled() {
      return true;
   }

   public boolean isSupported() {
      return true;
   }

   public abstract boolean supportsFloat();

   public boolean supportsModels() {
      return true;
   }

   public boolean hasOverlay() {
      // ke sets this flag; endOverlay and O clear it.
      return this.overlay;
   }

   public void endOverlay() {
      this.overlay = false;
   }

   public OutputNode createOutput(int first, int second, int third, int size, int value, float scale) {
      return new OutputNode();
   }

   public void setState(int state, int value) {
      // Indices outside 0 to 31 are ignored without any error.
      if (state >= 0 && state < this.states.length) {
         this.states[state] = value;
      }
   }

   /** A texture of floats, four a texel, for toolkits where supportsFloat() is true. */
   public abstract AbstractCanvas createFloatTexture(TextureFormat format, int width, int height, boolean mipmapped, float[] texels);

   public Matrix4 getViewMatrix() {
      // The field itself is returned, so changes a caller makes to it show up in the toolkit.
      return this.viewMatrix;
   }

   public abstract void setViewMatrix(Matrix4 matrix);

   public abstract void fillQuadStroked(int x1, int y1, int x2, int y2, int colour, int width, int mode);


   /** The category whose value is the tag, or null for an unknown tag. */
   static Category resolveCategory(int tag, byte dummy) {
      Category[] categories = Category.getAllValues();
      for (int index = 0; index < categories.length; ++index) {
         // value is read through its multiplier, and the first match in getAllValues order wins.
         if (categories[index].value * -1890998151 == tag) {
            return categories[index];
         }
      }

      return null;
   }

   public final boolean isReady(int dummy) {
      // Ready means not shut down and a canvas selected.
      return !this.shutDown && this.currentSurface != null;
   }

   public abstract boolean supportsDithering();

   public int combineFlags(int left, int right) {
      // combineFlags, mergeFlags and orFlags all OR their arguments: 0b0101 with 0b0011 gives
      // 0b0111.
      return left | right;
   }

   abstract void disposeAll();

   public AbstractCanvas createTextureBuffer(int x, int y, int width, int height, boolean transparent) {
      return this.createSpriteBuffer(x, y, width, height, transparent);
   }

   public void ke() {
      this.overlay = true;
   }

   public abstract void ma(boolean enabled);

   public CacheEntry getCapabilities() {
      // getCapabilities and each of its other names return getDeviceInfo's result.
      return this.getDeviceInfo();
   }

   void setTextureParameter(int width, int height) throws SurfaceException {
      // Despite its name, this resizes the surface and passes on any SurfaceException.
      this.resizeSurface(width, height);
   }

   public boolean supportsBlending() {
      return true;
   }

   void disposeResources() {
      // Calls disposeAll alone, leaving the shutdown flag, the canvases and the id as they are.
      this.disposeAll();
   }

   public abstract void beginFrame(int value);

   public abstract AbstractCanvas createTexture(int[] pixels, int offset, int scanWidth, int width, int height, boolean copy);

   public boolean supportsDepth() {
      return true;
   }

   public boolean supportsAlpha() {
      return true;
   }

   public Matrix4 getProjection() {
      return this.projectionMatrix;
   }

   public boolean supportsStencil() {
      return false;
   }

   public void gt(int x, int y, int length, int colour, int mode) {
      this.XA(x, y, length, colour, mode);
   }

   public abstract boolean supportsPolygonMode();

   public abstract void projectVertex(float x, float y, float z, float[] out);

   public abstract boolean supportsMipmaps();

   public abstract int dz();

   public abstract void setDithering(boolean enabled);

   public abstract int[] az(int x, int y, int width, int height);

   public void flushFrame() {
      // So flushFrame, presentFrame and swapBuffers(int) all end in swapBuffers.
      this.swapBuffers();
   }

   public abstract boolean supportsTwoSided();

   public abstract FrameBuffer createRenderTarget();

   void closeNow() {
      // closeNow, shutdownRenderer and release all run shutdown, so only the first of them to run
      // does anything.
      this.shutdown(0);
   }

   public abstract void ip(int index, float x, float y, float z, float radius, float intensity);

   public void uploadLightsSized(int count, WidgetPlacement[] lights) {
      // uploadLightsSized, setLights and applyLights all store through uploadLights.
      this.uploadLights(count, lights);
   }

   /** Near and far planes. */
   public void GA(float near, float far) {
      // The only writer of zNear and zFar here; setClipPlanes and setDepthPlanes both reach it.
      this.zNear = near;
      this.zFar = far;
   }

   public abstract void r(int x, int y, int width, int height);

   public abstract void o(int x, int y, int width, int height);

   public abstract void qa(int[] values);

   public abstract void ba(int width, int height);

   public void drawRectOutline(int x, int y, int width, int height, int colour, int mode) {
      // Example: 10 by 4 at (0, 0) passes XA (0, 0, 10) and (0, 3, 10), and G (0, 1, 2) and (9, 1,
      // 2); the G calls start one lower and are two shorter.
      this.XA(x, y, width, colour, mode);
      this.XA(x, y + height - 1, width, colour, mode);
      this.G(x, y + 1, height - 2, colour, mode);
      this.G(x + width - 1, y + 1, height - 2, colour, mode);
   }

   public abstract void B(int x1, int y1, int x2, int y2, int colour, int mode);

   public abstract void N(int x, int y, int width, int height, int colour, int mode, byte[] mask, int maskX, int maskY);

   public void drawTriangleStrip(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int colour1, int colour2, int colour3, int mode) {
      // Despite the name, this passes a single triangle to drawGouraudTriangle.
      this.drawGouraudTriangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, colour1, colour2, colour3, mode);
   }

   public void viewportB(int x, int y, int width, int height) {
      // viewportB, fn, setViewportArea and setClipViewport all forward unchanged to setViewport.
      this.setViewport(x, y, width, height);
   }

   public abstract boolean supportsDepthBias();

   public abstract void drawPolygon(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY);

   public void drawSpanLine(int x1, int y1, int x2, int y2, int x3, int y3, int colour) {
      this.drawBatchTriangles(x1, y1, x2, y2, x3, y3, colour);
   }

   public void drawPolygonB(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY, int offsetX, int offsetY, int flags) {
      // The offsets move the cell, and flags is not passed on; drawPolygonC, D, E and drawFan do
      // the same.
      this.drawPolygon(x + offsetX, y + offsetY, width, height, colour, mode, helper, helperX, helperY);
   }

   public void drawLineStrip(int x1, int y1, int x2, int y2, int x3, int y3, int colour1, int colour2, int colour3) {
      // Passes the triangle's three corners and colours to drawLineList.
      this.drawLineList(x1, y1, x2, y2, x3, y3, colour1, colour2, colour3);
   }

   public int computeClipCode(int startX, int startY, int startZ, int endX, int endY, int endZ) {
      // computeClipCode, computeOutcode and clipCode all return outcode's bits.
      return this.outcode(startX, startY, startZ, endX, endY, endZ);
   }

   public void projectPoint(float x, float y, float z, float[] out) {
      this.projectVertex(x, y, z, out);
   }

   public void prepareFrame(int value) {
      this.beginFrame(value);
   }

   public void bindNode(RendererNode node) {
      this.currentNode = node;
   }

   public abstract AbstractCanvas createBlankSprite(int width, int height, boolean unused, boolean alpha);

   public abstract boolean supportsFog();

   public abstract void setViewport(int x, int y, int width, int height);

   public void gg(int x, int y, int length, int colour, int mode) {
      this.XA(x, y, length, colour, mode);
   }

   public abstract ScriptOpHelper createOpHelper(int width, int height, int[] starts, int[] lengths);

   public abstract void DA(int index, ScriptOpHelper helper, int x, int y);

   public abstract TextRenderer createFont(RenderContext metrics, IndexedSprite[] sprites, boolean antialiased);

   public void setContextSize(int size) {
      // setContextSize and resizeContexts both write this same field.
      this.contextSize = size;
   }

   public RenderEffect createEffect(EffectDefinition definition, int x, int y, int width, int height) {
      return new RenderEffect();
   }

   public SurfaceHandle createSurfaceHandle(int width, int height) {
      return new PixelSurfaceHandle(width, height);
   }

   public void fv(boolean enabled) {
      // fv and RA both reach ma with the flag unchanged.
      this.ma(enabled);
   }

   public Matrix4 getTextureMatrix() {
      return this.textureMatrix;
   }

   public Transform2 getWorldTransform() {
      return this.worldTransform;
   }

   /**
    * Only the native software toolkit's library makes a RenderTarget (SoftwareRenderTarget); the Java
    * toolkits draw off-screen into createRenderTarget's FrameBuffer, and nothing asks them for one.
    */
   public RenderTarget newRenderTarget() {
      return null;
   }

   public abstract void setTransform(Transform2 transform);

   public Transform2 getCurrentTransform() {
      return this.currentTransform;
   }

   public SceneVector interpolate(SceneVector from, SceneVector to, float amount, SceneVector result) {
      // interpolate, mix and lerp all forward to the abstract blend.
      return this.blend(from, to, amount, result);
   }

   public Matrix4 getProjectionAlt() {
      return this.projectionMatrix;
   }

   public abstract void IA(float value);

   public abstract void m(int index, float x, float y, float z, float radius, float intensity);

   public abstract void J(int value);

   /** The sun's direction. */
   public void c(int x, int y, int z) {
      // c, iw, ie and ih all set the sun direction here, in x, y, z order.
      this.sunPoint[0] = x;
      this.sunPoint[1] = y;
      this.sunPoint[2] = z;
   }

   public void setAmbient(SceneVector vector) {
      this.ambient = vector;
   }

   public void uploadLights(int count, WidgetPlacement[] lights) {
      // Keeps the array reference; count is not checked against its length.
      this.lightCount = count;
      this.lights = lights;
   }

   public void drawQuadStrip(int x1, int y1, int x2, int y2, int x3, int y3, int colour1, int colour2, int colour3) {
      // Passes a single triangle to drawTriangleList, as drawPointList also does.
      this.drawTriangleList(x1, y1, x2, y2, x3, y3, colour1, colour2, colour3);
   }

   public abstract SceneVector blend(SceneVector from, SceneVector to, float amount, SceneVector result);

   /** The atmosphere keeps its sky as the vector createVector made; blends it the same way. */
   public final ClientStateOps blend(ClientStateOps from, ClientStateOps to, float amount, ClientStateOps result) {
      // Each argument is cast to SceneVector, so an object of another kind fails with a
      // ClassCastException.
      return this.blend((SceneVector) from, (SceneVector) to, amount, (SceneVector) result);
   }

   public void applyTransform(Transform2 transform) {
      // Updates the toolkit's own worldTransform object from the argument; the field goes on
      // pointing at that same object.
      this.worldTransform.set(transform);
   }

   public void clearRegion(int x, int y, int width, int height) {
      // Colour 0 in mode 0; clearArea does the same.
      this.B(x, y, width, height, 0, 0);
   }

   public abstract void endFrame();

   public abstract AbstractCanvas createSpriteBuffer(int x, int y, int width, int height, boolean transparent);

   public abstract void flushBuffers();

   public abstract boolean supportsCompression();

   void setClipPlanes(float left, float right, float top, float bottom, float near, float far) {
      // Only near and far are used; the four side planes are not passed on, and setDepthPlanes
      // does the same.
      this.GA(near, far);
   }

   public abstract boolean supportsShaders();

   public void presentFrame() {
      this.swapBuffers();
   }

   public void O() {
      this.overlay = false;
   }

   public abstract AbstractCanvas createSpriteFromImage(ImageData image, boolean unused);

   public SurfaceHandle newSurfaceHandle(int width, int height) {
      return new PixelSurfaceHandle(width, height);
   }

   public CacheEntry getCapabilitiesAlt() {
      return this.getDeviceInfo();
   }

   public void startFrame(int value) {
      this.beginFrame(value);
   }

   public CacheEntry describeDevice() {
      return this.getDeviceInfo();
   }

   public ScriptOpHelper newOpHelper(int width, int height, int[] starts, int[] lengths) {
      return this.createOpHelper(width, height, starts, lengths);
   }

   public abstract boolean supportsAntialiasing();

   abstract void resizeSurface(int width, int height) throws SurfaceException;

   void updateSurfaceSize(int width, int height) throws SurfaceException {
      this.resizeSurface(width, height);
   }

   public void clearDepthBuffer() {
      // clearColourBuffer passes 1, this method passes 2, and kp passes 3, the two ORed together.
      this.ba(2, 0);
   }

   public CacheEntry getInfo() {
      return this.getDeviceInfo();
   }

   void shutdownRenderer() {
      this.shutdown(0);
   }

   public abstract Terrain createTerrain(int width, int length, int[][] heights, int[][] colours, int tileSize, int scale, int flags);

   void releaseResources() {
      this.disposeAll();
   }

   public void setProjectionMatrix(Matrix4 projection) {
      // commitState follows every projection change, so applyProjection, loadProjection and
      // setProjectionC commit as well.
      this.projectionMatrix.set(projection);
      this.commitState();
   }

   public void drawRect(int x, int y, int width, int height, int colour, int mode) {
      this.drawRectOutline(x, y, width, height, colour, mode);
   }

   public void fa(int x, int y, int width, int height, int colour, int mode, byte[] mask, int maskX, int maskY) {
      // fa, ft, ff and fm all forward to N unchanged.
      this.N(x, y, width, height, colour, mode, mask, maskX, maskY);
   }

   public abstract int dr();

   public abstract CacheEntry getDeviceInfo();

   public boolean supportsScissor() {
      return true;
   }

   public boolean supportsClipping() {
      return true;
   }

   public boolean supportsGouraud() {
      return true;
   }

   public abstract boolean supportsTexturing();

   public abstract boolean supportsParticles();

   public void RA(boolean enabled) {
      this.ma(enabled);
   }

   abstract CanvasSurface createSurface(Canvas canvas, int width, int height);

   public abstract boolean supportsMultisampling();

   /** Whether the antialiasing option can take effect: supportsMultisampling under the name the script op calls. */
   public boolean isFeatureSupported() {
      return this.supportsMultisampling();
   }

   public abstract void setAntialiasing(boolean enabled);

   public abstract void finishFrame();

   public boolean supportsSprites() {
      return true;
   }

   public boolean supportsFonts() {
      return true;
   }

   public abstract boolean supportsLighting();

   public abstract boolean supportsCubeMaps();

   public void drawTriangleFanB(int x, int y, int width, int height) {
      // drawTriangleFanB and fi both reach o with the same four arguments.
      this.o(x, y, width, height);
   }

   public abstract boolean supportsTerrain();

   public boolean supportsTransparency() {
      return true;
   }

   public abstract boolean supportsWater();

   public abstract boolean supportsShadows();

   public abstract boolean supportsBillboards();

   public boolean supportsViewports() {
      return true;
   }

   public abstract void setFogEnabled(boolean enabled);

   abstract CanvasSurface newSurface(Canvas canvas, int width, int height);

   public abstract boolean supportsSoftwareRendering();

   public abstract int[] ee(int x, int y, int width, int height);

   public int[] ea(int x, int y, int width, int height) {
      // ea, ez and ey all forward to ee.
      return this.ee(x, y, width, height);
   }

   public int[] ez(int x, int y, int width, int height) {
      return this.ee(x, y, width, height);
   }

   void fk(int x, int y, int length, int colour, int mode) {
      // fk, CA, gs, gt and gg all forward to XA; gh, fj and gp forward to G.
      this.XA(x, y, length, colour, mode);
   }

   public void syncFrame() {
      // syncFrame forwards to finishFrame, while presentFrame and flushFrame forward to
      // swapBuffers.
      this.finishFrame();
   }

   public AbstractCanvas createEmptySprite(int width, int height, boolean unused, boolean alpha) {
      // Passes unused through unchanged, as newSprite does.
      return this.createBlankSprite(width, height, unused, alpha);
   }

   public void resetCenterB() {
      // resetCenterB, resetCenterAlt, recenter and centerViewport all forward to resetCenter.
      this.resetCenter();
   }

   public void resetCenterAlt() {
      this.resetCenter();
   }

   public abstract void resetCenter();

   /**
    * Every release path (release(int), dispose, closeNow) comes here and ends the toolkit through
    * shutdown.
    */
   void release() {
      this.shutdown(0);
   }

   public RendererNode createNode(int size) {
      // A new empty node on every call; size does not shape it here, nor in newNode, makeNode or
      // allocateNode.
      return new RendererNode();
   }

   public void gh(int x, int y, int length, int colour, int mode) {
      this.G(x, y, length, colour, mode);
   }

   public abstract SceneVector createVector(int x1, int y1, int z1, int x2, int y2, int z2);

   public abstract void fr(float near, float far);

   public void fw(float near, float far) {
      // Forwards near and far to fr unchanged.
      this.fr(near, far);
   }

   public void fn(int x, int y, int width, int height) {
      this.setViewport(x, y, width, height);
   }

   public abstract boolean supportsFloatTextures();

   public void fd(int x, int y, int width, int height) {
      // Forwards to r, the same call setClip makes.
      this.r(x, y, width, height);
   }

   public void fz(int[] values) {
      // fz, fc and fq all forward to qa.
      this.qa(values);
   }

   public void fc(int[] values) {
      this.qa(values);
   }

   public Matrix4 getProjectionMatrix() {
      return this.projectionMatrix;
   }

   public void fu(int width, int height) {
      // A viewport at the origin, covering width by height.
      this.setViewport(0, 0, width, height);
   }

   public void setViewportArea(int x, int y, int width, int height) {
      this.setViewport(x, y, width, height);
   }

   public void fg(int x1, int y1, int x2, int y2, int colour, int mode) {
      // fg and drawLineSegment both forward to drawLine unchanged.
      this.drawLine(x1, y1, x2, y2, colour, mode);
   }

   public void setLightPosition(int index, LightPosition position) {
      // Indices outside 0 to 7 are dropped without any error.
      if (index >= 0 && index < this.lightPositions.length) {
         this.lightPositions[index] = position;
      }
   }

   public void ft(int x, int y, int width, int height, int colour, int mode, byte[] mask, int maskX, int maskY) {
      this.N(x, y, width, height, colour, mode, mask, maskX, maskY);
   }

   public void ff(int x, int y, int width, int height, int colour, int mode, byte[] mask, int maskX, int maskY) {
      this.N(x, y, width, height, colour, mode, mask, maskX, maskY);
   }

   public Terrain newTerrain(int width, int length, int[][] heights, int[][] colours, int tileSize, int scale, int flags) {
      // newTerrain, makeTerrain, buildTerrain and createGround all forward to createTerrain.
      return this.createTerrain(width, length, heights, colours, tileSize, scale, flags);
   }

   void CA(int x, int y, int length, int colour, int mode) {
      this.XA(x, y, length, colour, mode);
   }

   void fj(int x, int y, int length, int colour, int mode) {
      this.G(x, y, length, colour, mode);
   }

   public void applyProjection(Matrix4 projection) {
      this.setProjectionMatrix(projection);
   }

   public void gs(int x, int y, int length, int colour, int mode) {
      this.XA(x, y, length, colour, mode);
   }

   public abstract void drawGouraudTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int colour1, int colour2, int colour3, int mode);

   public void gp(int x, int y, int length, int colour, int mode) {
      this.G(x, y, length, colour, mode);
   }

   public abstract void drawBatchTriangles(int x1, int y1, int x2, int y2, int x3, int y3, int colour);

   public abstract void drawTriangleList(int x1, int y1, int x2, int y2, int x3, int y3, int colour1, int colour2, int colour3);

   public abstract void XA(int x, int y, int length, int colour, int mode);

   public void drawPointList(int x1, int y1, int x2, int y2, int x3, int y3, int colour1, int colour2, int colour3) {
      this.drawTriangleList(x1, y1, x2, y2, x3, y3, colour1, colour2, colour3);
   }

   public void drawPolygonAlt(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY) {
      this.drawPolygon(x, y, width, height, colour, mode, helper, helperX, helperY);
   }

   public void drawPolygonScript(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY) {
      this.drawPolygon(x, y, width, height, colour, mode, helper, helperX, helperY);
   }

   public void drawPolygonC(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY, int offsetX, int offsetY, int flags) {
      // Same as drawPolygonB: the offsets move the cell and flags is not passed on.
      this.drawPolygon(x + offsetX, y + offsetY, width, height, colour, mode, helper, helperX, helperY);
   }

   public void drawPolygonD(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY, int offsetX, int offsetY, int flags) {
      this.drawPolygon(x + offsetX, y + offsetY, width, height, colour, mode, helper, helperX, helperY);
   }

   public void drawPolygonE(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY, int offsetX, int offsetY, int flags) {
      this.drawPolygon(x + offsetX, y + offsetY, width, height, colour, mode, helper, helperX, helperY);
   }

   public void drawFan(int x, int y, int width, int height, int colour, int mode, ScriptOpHelper helper, int helperX, int helperY, int offsetX, int offsetY, int flags) {
      this.drawPolygon(x + offsetX, y + offsetY, width, height, colour, mode, helper, helperX, helperY);
   }

   public void drawParticleSpan(int x1, int y1, int x2, int y2, int x3, int y3, int colour) {
      // Forwards to drawBatchTriangles, as drawSpanLine does.
      this.drawBatchTriangles(x1, y1, x2, y2, x3, y3, colour);
   }

   public void fi(int x, int y, int width, int height) {
      this.o(x, y, width, height);
   }

   public boolean supportsReadback() {
      return true;
   }

   public RendererNode newNode(int size) {
      return new RendererNode();
   }

   public SceneVector newVector(int x1, int y1, int z1, int x2, int y2, int z2) {
      return this.createVector(x1, y1, z1, x2, y2, z2);
   }

   public RendererNode makeNode(int size) {
      return new RendererNode();
   }

   public void useNode(RendererNode node) {
      this.bindNode(node);
   }

   public AbstractCanvas newSprite(int width, int height, boolean unused, boolean alpha) {
      return this.createBlankSprite(width, height, unused, alpha);
   }

   public void recenter() {
      this.resetCenter();
   }

   public RenderEffect newEffect(EffectDefinition definition, int x, int y, int width, int height) {
      return new RenderEffect();
   }

   public abstract AbstractCanvas createSprite(int[] pixels, int offset, int scanWidth, int width, int height, boolean copy);

   public void fq(int[] values) {
      this.qa(values);
   }

   public AbstractCanvas spriteFromImage(ImageData image, boolean unused) {
      return this.createSpriteFromImage(image, unused);
   }

   public AbstractCanvas imageToSprite(ImageData image, boolean unused) {
      return this.createSpriteFromImage(image, unused);
   }

   public abstract void swapBuffers();

   public AbstractCanvas newSpriteBuffer(int x, int y, int width, int height, boolean transparent) {
      return this.createSpriteBuffer(x, y, width, height, transparent);
   }

   public abstract void L();

   public ScriptOpHelper makeOpHelper(int width, int height, int[] starts, int[] lengths) {
      return this.createOpHelper(width, height, starts, lengths);
   }

   public Terrain makeTerrain(int width, int length, int[][] heights, int[][] colours, int tileSize, int scale, int flags) {
      return this.createTerrain(width, length, heights, colours, tileSize, scale, flags);
   }

   public void hb(int index, ScriptOpHelper helper, int x, int y) {
      this.DA(index, helper, x, y);
   }

   public abstract TextRenderer newFont(RenderContext metrics, IndexedSprite[] sprites, boolean antialiased);

   public void resizeContexts(int size) {
      this.contextSize = size;
   }

   public abstract int getTextureUnitCount();

   public int maskFlags(int current, int mask) {
      // Example: current 0b1100 with mask 0b1010 gives 0b1000.
      return current & mask;
   }

   public int mergeFlags(int left, int right) {
      return left | right;
   }

   public abstract void drawParticles(ParticleGroup group);

   public void iw(int x, int y, int z) {
      this.c(x, y, z);
   }

   public AbstractCanvas createImage(int[] pixels, int offset, int scanWidth, int width, int height, boolean copy) {
      return this.createSprite(pixels, offset, scanWidth, width, height, copy);
   }

   public Terrain buildTerrain(int width, int length, int[][] heights, int[][] colours, int tileSize, int scale, int flags) {
      return this.createTerrain(width, length, heights, colours, tileSize, scale, flags);
   }

   public Matrix4 getTextureMatrixAlt() {
      return this.textureMatrix;
   }

   public Matrix4 getTextureMatrixB() {
      return this.textureMatrix;
   }

   public Transform2 getWorldTransformAlt() {
      return this.worldTransform;
   }

   public Transform2 getWorldTransformB() {
      return this.worldTransform;
   }

   public int getMaxTextureUnits() {
      return this.getTextureUnitCount();
   }

   public void setVsync(boolean enabled) {
      this.vsync = enabled;
   }

   public void setLights(int count, WidgetPlacement[] lights) {
      this.uploadLights(count, lights);
   }

   public void applyLights(int count, WidgetPlacement[] lights) {
      this.uploadLights(count, lights);
   }

   public void renderParticles(ParticleGroup group) {
      // Forwards to the abstract drawParticles.
      this.drawParticles(group);
   }

   public RendererNode allocateNode(int size) {
      return new RendererNode();
   }

   public void loadTransform(Transform2 transform) {
      // loadTransform and updateTransform go through the abstract setTransform, while
      // applyTransform writes worldTransform directly.
      this.setTransform(transform);
   }

   public void centerViewport() {
      this.resetCenter();
   }

   public Transform2 getTransform() {
      // Returns currentTransform, as getCurrentTransform, getCurrentTransformAlt and
      // getCurrentTransformB do.
      return this.currentTransform;
   }

   public void loadProjection(Matrix4 projection) {
      this.setProjectionMatrix(projection);
   }

   public void setLightDirection(int index, LightPosition position) {
      this.setLightPosition(index, position);
   }

   public void drawTexturedTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int colour1, int colour2, int colour3, int mode) {
      // drawTexturedTriangle, drawShadedTriangle and drawTriangleStrip all forward to
      // drawGouraudTriangle.
      this.drawGouraudTriangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, colour1, colour2, colour3, mode);
   }

   public Matrix4 getProjectionB() {
      return this.projectionMatrix;
   }

   public abstract void it(float value);

   public void ia(int index, float x, float y, float z, float radius, float intensity) {
      // ia forwards to ip and il forwards to J, both unchanged.
      this.ip(index, x, y, z, radius, intensity);
   }

   public void il(int value) {
      this.J(value);
   }

   public void ie(int x, int y, int z) {
      this.c(x, y, z);
   }

   public void ih(int x, int y, int z) {
      this.c(x, y, z);
   }

   public int[] ey(int x, int y, int width, int height) {
      return this.ee(x, y, width, height);
   }

   public abstract void setWireframe(boolean enabled);

   public void setDiffuse(SceneVector vector) {
      this.diffuse = vector;
   }

   public void setSpecular(SceneVector vector) {
      this.specular = vector;
   }

   public void setEmissive(SceneVector vector) {
      this.emissive = vector;
   }

   public AbstractCanvas loadSprite(ImageData image, boolean unused) {
      return this.createSpriteFromImage(image, unused);
   }

   public SurfaceHandle makeSurfaceHandle(int width, int height) {
      return new PixelSurfaceHandle(width, height);
   }

   public abstract void commitState();

   void setDepthPlanes(float left, float right, float top, float bottom, float near, float far) {
      this.GA(near, far);
   }

   public abstract void drawLine(int x1, int y1, int x2, int y2, int colour, int mode);

   public abstract int za();

   public void clearArea(int x, int y, int width, int height) {
      this.B(x, y, width, height, 0, 0);
   }

   public abstract void G(int x, int y, int length, int colour, int mode);

   public void projectClipped(float x, float y, float z, float[] out) {
      // projectClipped, projectVisible, projectIfVisible, projectToScreen and projectPoint all
      // forward to projectVertex.
      this.projectVertex(x, y, z, out);
   }

   public void positionLight(int index, LightPosition position) {
      this.setLightPosition(index, position);
   }

   public void moveLight(int index, LightPosition position) {
      this.setLightPosition(index, position);
   }

   public void placeLight(int index, LightPosition position) {
      this.setLightPosition(index, position);
   }

   public void directLight(int index, LightPosition position) {
      this.setLightPosition(index, position);
   }

   public int computeOutcode(int startX, int startY, int startZ, int endX, int endY, int endZ) {
      return this.outcode(startX, startY, startZ, endX, endY, endZ);
   }

   public void drawShadedTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int colour1, int colour2, int colour3, int mode) {
      this.drawGouraudTriangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, colour1, colour2, colour3, mode);
   }

   public AbstractCanvas wrapPixels(int[] pixels, int offset, int scanWidth, int width, int height, boolean copy) {
      return this.createSprite(pixels, offset, scanWidth, width, height, copy);
   }

   public void setBackground(SceneVector vector) {
      this.background = vector;
   }

   public void projectVisible(float x, float y, float z, float[] out) {
      this.projectVertex(x, y, z, out);
   }

   public void projectIfVisible(float x, float y, float z, float[] out) {
      this.projectVertex(x, y, z, out);
   }

   public void projectToScreen(float x, float y, float z, float[] out) {
      this.projectVertex(x, y, z, out);
   }

   public RenderTarget makeRenderTarget() {
      // Forwards to newRenderTarget, so here the result is null.
      return this.newRenderTarget();
   }

   public abstract boolean supportsRectangles();

   public int clearFlags(int current, int mask) {
      // Example: current 0b1110 with mask 0b0110 gives 0b1000.
      return current & ~mask;
   }

   public void drawLineSegment(int x1, int y1, int x2, int y2, int colour, int mode) {
      this.drawLine(x1, y1, x2, y2, colour, mode);
   }

   public void updateTransform(Transform2 transform) {
      this.setTransform(transform);
   }

   public void clearColourBuffer() {
      this.ba(1, 0);
   }

   public boolean supportsLines() {
      return true;
   }

   public boolean supportsPoints() {
      return true;
   }

   public abstract void markDirty(int x, int y, int width, int height);

   public void kp() {
      this.ba(3, 0);
   }

   public void outlineRect(int x, int y, int width, int height, int colour, int mode) {
      this.drawRectOutline(x, y, width, height, colour, mode);
   }

   public CacheEntry queryCapabilities() {
      return this.getDeviceInfo();
   }

   public Transform2 getCurrentTransformAlt() {
      return this.currentTransform;
   }

   public Transform2 getCurrentTransformB() {
      return this.currentTransform;
   }

   public SceneVector mix(SceneVector from, SceneVector to, float amount, SceneVector result) {
      return this.blend(from, to, amount, result);
   }

   public SceneVector lerp(SceneVector from, SceneVector to, float amount, SceneVector result) {
      return this.blend(from, to, amount, result);
   }

   public void fm(int x, int y, int width, int height, int colour, int mode, byte[] mask, int maskX, int maskY) {
      this.N(x, y, width, height, colour, mode, mask, maskX, maskY);
   }

   public void s(boolean enabled) {
      this.setFogEnabled(enabled);
   }

   public Terrain createGround(int width, int length, int[][] heights, int[][] colours, int tileSize, int scale, int flags) {
      return this.createTerrain(width, length, heights, colours, tileSize, scale, flags);
   }

   public void beginScene(int value) {
      this.beginFrame(value);
   }

   public int clipCode(int startX, int startY, int startZ, int endX, int endY, int endZ) {
      return this.outcode(startX, startY, startZ, endX, endY, endZ);
   }

   public boolean supportsInstancing() {
      return false;
   }

   public void drawLineList(int x1, int y1, int x2, int y2, int x3, int y3, int colour1, int colour2, int colour3) {
      // Three edges in turn, each in its own colour and mode 1, closing back at (x1, y1).
      this.drawLine(x1, y1, x2, y2, colour1, 1);
      this.drawLine(x2, y2, x3, y3, colour2, 1);
      this.drawLine(x3, y3, x1, y1, colour3, 1);
   }

   public void setProjectionC(Matrix4 projection) {
      this.setProjectionMatrix(projection);
   }

   public abstract boolean supportsHardwareSkinning();

   public abstract void resetState();

   public int orFlags(int left, int right) {
      return left | right;
   }

   public SurfaceHandle allocateSurfaceHandle(int width, int height) {
      return new PixelSurfaceHandle(width, height);
   }

   public void setClipViewport(int x, int y, int width, int height) {
      this.setViewport(x, y, width, height);
   }

   public abstract boolean supportsVertexBuffers();

   /** Outcode of a segment: bits 1/2, 4/8 and 16/32 set when it lies wholly beyond the x, y and z planes. */
   int outcode(int startX, int startY, int startZ, int endX, int endY, int endZ) {
      float[] start = new float[4];
      float[] end = new float[4];
      // Both ends go through projectionView into four-component clip coordinates, the fourth of
      // which is w.
      this.projectionView.transform((float)startX, (float)startY, (float)startZ, start);
      this.projectionView.transform((float)endX, (float)endY, (float)endZ, end);
      int code = 0;
      for (int axis = 0; axis < 3; ++axis) {
         // Example: ends at x -5 and -7 with w 4 and 6 are both below -w, which sets bit 1. A
         // segment that crosses a plane gets no bit for it, so 0 means only that no single plane
         // has both ends beyond it.
         if (start[axis] < -start[3] && end[axis] < -end[3]) {
            code |= 1 << axis * 2;
         } else if (start[axis] > start[3] && end[axis] > end[3]) {
            code |= 2 << axis * 2;
         }
      }

      return code;
   }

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
