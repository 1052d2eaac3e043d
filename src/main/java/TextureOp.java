/**
 * A texture operation as the ops of another build see it: the row stores stand here under the
 * names they read, pixelTable for the single-channel row cache and framesTable for the colour
 * row buffer, and follow the stores whenever they are made or freed.
 */
public abstract class TextureOp extends TextureOperation {
   LruRowCache pixelTable;
   TextureBuffer framesTable;

   TextureOp(int childCount, boolean useLru) {
      super(childCount, useLru);
   }

   @Override
   void allocate(int id, int size, int extra) {
      // The copies must follow super.allocate, which makes lruCache and textureBuffer; copying
      // first would keep the previous stores.
      super.allocate(id, size, extra);
      this.pixelTable = this.lruCache;
      this.framesTable = this.textureBuffer;
   }

   @Override
   void release(int index) {
      // The aliases are cleared after the base release so they never outlive the stores.
      super.release(index);
      this.pixelTable = null;
      this.framesTable = null;
   }

   /** The colour rows of a frame, under the name the ops of the other build give getFrames. */
   int[][] getFrameRows(int index, int extra) {
      // This must call super.getFrames directly; calling this.getFrames would loop forever through
      // the override below.
      return super.getFrames(index, extra);
   }

   @Override
   int[][] getFrames(int index, int extra) {
      // Routing through getFrameRows means a subclass overriding getFrameRows also changes
      // getFrames.
      return this.getFrameRows(index, extra);
   }
}
