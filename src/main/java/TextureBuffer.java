/**
 * Keeps the most recently used colour rows of a texture, each row as red, green and blue
 * arrays. getColourRow hands back a row and sets colourRowDirty when the arrays are new or taken
 * from an evicted row, so the caller must fill them.
 */
public class TextureBuffer {
   /**
    * rows[slot] holds the red, green and blue arrays of whichever row is cached in that slot; on
    * eviction the arrays are reused as they are, not cleared.
    */
   int[][][] rows;
   /** Picks the slot of a row as for a mono row: each of its one-int arrays holds its slot number. */
   LruIntArrayCache slots;
   public boolean colourRowDirty;

   /**
    * Each slot's one-int array is stamped with its own index here, once, so a cache hit returns
    * that slot number for as long as the row stays cached.
    */
   public TextureBuffer(int capacity, int rowCount, int rowLength) {
      this.rows = new int[capacity][3][rowLength];
      this.slots = new LruIntArrayCache(capacity, rowCount, 1);
      for (int slot = 0; slot < capacity; slot++) {
         this.slots.arrays[slot][0] = slot;
      }
   }

   /** colourRowDirty as getRows leaves it, under the name the ops of the other build read. */
   boolean dirty;

   int[][] getRows(int row, int dummy) {
      int[][] rows = this.getColourRow(row, dummy);
      this.dirty = this.colourRowDirty;
      return rows;
   }

   public int[][] getColourRow(int row, int dummy) {
      int slot = this.slots.getArray(row, (byte) 0)[0];
      // missed is true when the row was not cached, so the returned arrays still hold zeros or
      // another row's colours.
      this.colourRowDirty = this.slots.missed;
      return this.rows[slot];
   }

   /** Drops every row. */
   public void release(int dummy) {
      // After this, rows is null, so getColourRow must not be called again.
      this.rows = null;
      this.slots.release((byte) 0);
   }
}
