/**
 * Wraps a native object addressed by nativeid: most methods are thin forwards that pass
 * this.nativeid first, and for Model or TileGrid arguments cast them to h or i and pass their
 * nativeid too. Calls that take a Transform2 first load it into the shared matrix and hand the
 * native side matrix.values. The constructor builds seven front and seven back h states that
 * acquireState uses for slots 1 to 7, then calls ha. Release paths either call JA directly or,
 * when nativeid is non-zero, pass this to CallbackGate.enqueueOrClose.
 */
public class a implements Controllable {
   /**
    * Seven preallocated back states indexed by slot - 1 in acquireState; the array is created in
    * the constructor.
    */
   h[] backStates;
   ja rasterizer;
   Runnable renderThread;
   /**
    * Seven front states, paired index for index with backStates; acquireState returns these for
    * slots 1 to 7.
    */
   h[] frontStates = new h[7];
   /**
    * Passed as the first argument by every wrapper method here; while it is 0L the finalize and
    * release-if-allocated paths hand nothing to CallbackGate.
    */
   long nativeid;
   /**
    * Single scratch matrix reloaded from a Transform2 right before each native call that takes
    * float values.
    */
   Matrix4 matrix;

   native void l(long handle, boolean flag);

   /**
    * Returns front, so callers using the same slot 1 to 7 get the same h object each time, and a
    * later call overwrites the state an earlier caller holds; other slots get a new h on each
    * call.
    */
   Model acquireState(h source, byte slot, int flags, boolean flag) {
      boolean cached = false;
      h back;
      h front;
      // slot is a byte, so zero, negatives and values above 7 fall to the else branch; e.g. slot 3
      // uses index 2 of both arrays with cached true, while slot 0 creates one h that serves as
      // both front and back with cached false.
      if(slot > 0 && slot <= 7) {
         back = this.backStates[slot - 1];
         front = this.frontStates[slot - 1];
         cached = true;
      } else {
         back = front = new h(this.rasterizer);
      }

      // BA runs before the copies below, so after this method front's groupData and effectData
      // always equal source's.
      source.BA(front, back, flags, cached, flag);
      front.groupData = source.groupData;
      front.effectData = source.effectData;
      return front;
   }

   /**
    * renderThread is recorded before releaseNative2 calls JA; startRenderThread2 and
    * startRenderThread3 perform the same two steps.
    */
   void startRenderThread() {
      this.renderThread = Thread.currentThread();
      this.releaseNative2();
   }

   native void af(long handle, long firstHandle, long secondHandle, int x, int y, int z, boolean flag);

   void updateTiles(TileGrid grid, int x, int y, int z, int width, int height, int depth, int level, boolean[][] visible) {
      // The cast requires grid to be an i; any other TileGrid throws ClassCastException before the
      // native call runs.
      this.i(this.nativeid, ((i)grid).nativeid, x, y, z, width, height, depth, level, visible);
   }

   native void i(long handle, long gridHandle, int x, int y, int z, int width, int height, int depth, int level, boolean[][] visible);

   void finalizeNative() {
      // A zero nativeid means nothing is handed to CallbackGate; finalize and releaseIfAllocated
      // apply the same test with a different second argument.
      if(this.nativeid != 0L) {
         CallbackGate.enqueueOrClose(this, -1620411563);
      }

   }

   void startRenderThread2() {
      this.renderThread = Thread.currentThread();
      this.releaseNative2();
   }

   @Override
   public void s(boolean paused) {
      this.R(this.nativeid, paused);
   }

   native void ag(long handle, long modelHandle, int[] output, float[] values);

   void startRenderThread3() {
      this.renderThread = Thread.currentThread();
      this.releaseNative2();
   }

   native void o(long handle, Renderer renderer, int width, int height);

   native void J(long handle, long modelHandle, int[] output, float[] values);

   void releaseIfAllocated() {
      if(this.nativeid != 0L) {
         CallbackGate.enqueueOrClose(this, -1938457531);
      }

   }

   native void R(long handle, boolean flag);

   native void K(long handle, Renderer renderer, int x, int y, int z, int width, int height, int depth, int level);

   void releaseNative3() {
      this.JA(this.nativeid);
   }

   native void ah(long handle, long modelHandle, int[] output, float[] values);

   native void k(long handle);

   native void t(long handle);

   void drawBatch2(Renderer renderer, int[] xs, int[] ys, int[] zs, short[] colors, int count) {
      this.b(this.nativeid, renderer, xs, ys, zs, colors, count);
   }

   native void b(long handle, Renderer renderer, int[] xs, int[] ys, int[] zs, short[] colors, int count);

   void blendStates2(Model first, Model second, int x, int y, int z, boolean flag) {
      // Both models must be h instances, or the casts throw ClassCastException.
      this.P(this.nativeid, ((h)first).nativeid, ((h)second).nativeid, x, y, z, flag);
   }

   native void P(long handle, long firstHandle, long secondHandle, int x, int y, int z, boolean flag);

   void transformVertices(Model model, Transform2 transform, int[] output, int count) {
      // Because matrix is shared, load and the native call that reads matrix.values must not
      // interleave with another transform-taking call on this object.
      this.matrix.load(transform);
      this.wa(this.nativeid, ((h)model).nativeid, this.matrix.values, output, count);
   }

   native void wa(long handle, long modelHandle, float[] values, int[] output, int count);

   boolean testSpan(Model model, int x, int y, Transform2 transform, boolean flag) {
      this.matrix.load(transform);
      return this.ya(this.nativeid, ((h)model).nativeid, x, y, this.matrix.values, flag);
   }

   native boolean ya(long handle, long modelHandle, int x, int y, float[] values, boolean flag);

   native boolean ak(long handle, long modelHandle, int x, int y, float[] values, boolean flag);

   /**
    * frontStates is filled by its field initializer before this body runs, while backStates is
    * created here; both end with seven h objects built from the toolkit.
    */
   a(ja toolkit, int width, int height) {
      this.backStates = new h[7];
      this.rasterizer = toolkit;

      for(int index = 0; index < 7; ++index) {
         this.frontStates[index] = new h(this.rasterizer);
         this.backStates[index] = new h(this.rasterizer);
      }

      this.matrix = new Matrix4();
      // ha runs last, after the states and matrix exist, and receives nativeid as it stands, 0L by
      // default.
      this.ha(this.nativeid, toolkit, width, height);
   }

   void readPixels2(Model model, int[] output, Transform2 transform) {
      this.matrix.load(transform);
      this.J(this.nativeid, ((h)model).nativeid, output, this.matrix.values);
   }

   void releaseNative2() {
      this.JA(this.nativeid);
   }

   void setTexture(TileGrid grid, int x, int y) {
      this.v(this.nativeid, ((i)grid).nativeid, x, y);
   }

   native void ax(long handle, long modelHandle, int[] output, float[] values);

   void setTextureB(TileGrid grid, int x, int y) {
      this.v(this.nativeid, ((i)grid).nativeid, x, y);
   }

   void setTextureC(TileGrid grid, int x, int y) {
      this.v(this.nativeid, ((i)grid).nativeid, x, y);
   }

   void releaseNative4() {
      this.JA(this.nativeid);
   }

   native void u(long handle, boolean flag);

   native void v(long handle, long gridHandle, int x, int y);

   native void bt(long handle, long gridHandle, int x, int y, int z, int width, int height, int depth, int level, boolean[][] visible);

   void drawSprite(Renderer renderer, int x, int y, int z, int width, int height, int depth, int level) {
      this.K(this.nativeid, renderer, x, y, z, width, height, depth, level);
   }

   native void ao(long handle, Renderer renderer, int[] xs, int[] ys, int[] zs, short[] colors, int count);

   void releaseNative() {
      this.JA(this.nativeid);
   }

   void drawBatch(Renderer renderer, int[] xs, int[] ys, int[] zs, short[] colors, int count) {
      this.b(this.nativeid, renderer, xs, ys, zs, colors, count);
   }

   native void aj(long handle, Renderer renderer, int[] xs, int[] ys, int[] zs, short[] colors, int count);

   native void JA(long handle);

   native void an(long handle, Renderer renderer, int x, int y, int z, int width, int height, int depth, int level);

   native void ad(long handle, Renderer renderer, int x, int y, int z, int width, int height, int depth, int level);

   native void ap(long handle, Renderer renderer, int x, int y, int z, int width, int height, int depth, int level);

   native void av(long handle, Renderer renderer, int x, int y, int z, int width, int height, int depth, int level);

   native void au(long handle, Renderer renderer, int x, int y, int z, int width, int height, int depth, int level);

   native void aa(long handle, Renderer renderer, int x, int y, int z, int width, int height, int depth, int level);

   native void ac(long handle, Renderer renderer, int[] xs, int[] ys, int[] zs, short[] colors, int count);

   void blendStates(Model first, Model second, int x, int y, int z, boolean flag) {
      this.P(this.nativeid, ((h)first).nativeid, ((h)second).nativeid, x, y, z, flag);
   }

   void updateTilesB(TileGrid grid, int x, int y, int z, int width, int height, int depth, int level, boolean[][] visible) {
      this.i(this.nativeid, ((i)grid).nativeid, x, y, z, width, height, depth, level, visible);
   }

   void transformVertices2(Model model, Transform2 transform, int[] output, int count) {
      this.matrix.load(transform);
      this.wa(this.nativeid, ((h)model).nativeid, this.matrix.values, output, count);
   }

   boolean testSpanA(Model model, int x, int y, Transform2 transform, boolean flag) {
      this.matrix.load(transform);
      return this.ya(this.nativeid, ((h)model).nativeid, x, y, this.matrix.values, flag);
   }

   boolean testSpanB(Model model, int x, int y, Transform2 transform, boolean flag) {
      this.matrix.load(transform);
      return this.ya(this.nativeid, ((h)model).nativeid, x, y, this.matrix.values, flag);
   }

   boolean testSpanC(Model model, int x, int y, Transform2 transform, boolean flag) {
      this.matrix.load(transform);
      return this.ya(this.nativeid, ((h)model).nativeid, x, y, this.matrix.values, flag);
   }

   void readPixels(Model model, int[] output, Transform2 transform) {
      this.matrix.load(transform);
      this.J(this.nativeid, ((h)model).nativeid, output, this.matrix.values);
   }

   void readPixelsAlt(Model model, int[] output, Transform2 transform) {
      this.matrix.load(transform);
      this.J(this.nativeid, ((h)model).nativeid, output, this.matrix.values);
   }

   native void n(long handle, boolean flag);

   @Override
   public void ma(boolean enabled) {
      this.R(this.nativeid, enabled);
   }

   @Override
   public void finalize() {
      if(this.nativeid != 0L) {
         CallbackGate.enqueueOrClose(this, -1951221965);
      }

   }

   native boolean ay(long handle, long modelHandle, int x, int y, float[] values, boolean flag);

   native void ha(long handle, Renderer renderer, int width, int height);
}
