/**
 * Keeps the most recently used colour rows of a texture, each row as red, green and blue
 * arrays. getColourRow hands back a row and sets colourRowDirty when the arrays are new or taken
 * from an evicted row, so the caller must fill them.
 */
public class TextureBuffer {
   int[][][] rows;
   int[] rowOfSlot;
   int[] slotOfRow;
   /** Slots from most to least recently used, as a doubly linked list of slot numbers. */
   int[] newer;
   int[] older;
   int newest = -1;
   int oldest = -1;
   int used;
   public boolean colourRowDirty;

   public TextureBuffer(int capacity, int rowCount, int rowLength) {
      this.rows = new int[capacity][3][rowLength];
      this.rowOfSlot = new int[capacity];
      this.slotOfRow = new int[rowCount];
      this.newer = new int[capacity];
      this.older = new int[capacity];
      java.util.Arrays.fill(this.rowOfSlot, -1);
      java.util.Arrays.fill(this.slotOfRow, -1);
   }

   /** colourRowDirty as getRows leaves it, under the name the ops of the other build read. */
   boolean dirty;

   int[][] getRows(int row, int dummy) {
      int[][] rows = this.getColourRow(row, dummy);
      this.dirty = this.colourRowDirty;
      return rows;
   }

   public int[][] getColourRow(int row, int dummy) {
      int slot = this.slotOfRow[row];
      if (slot >= 0) {
         this.colourRowDirty = false;
         this.unlinkSlot(slot);
      } else {
         this.colourRowDirty = true;
         if (this.used < this.rows.length) {
            slot = this.used++;
         } else {
            slot = this.oldest;
            this.unlinkSlot(slot);
            this.slotOfRow[this.rowOfSlot[slot]] = -1;
         }

         this.rowOfSlot[slot] = row;
         this.slotOfRow[row] = slot;
      }

      this.older[slot] = this.newest;
      this.newer[slot] = -1;
      if (this.newest >= 0) {
         this.newer[this.newest] = slot;
      } else {
         this.oldest = slot;
      }

      this.newest = slot;
      return this.rows[slot];
   }

   void unlinkSlot(int slot) {
      int before = this.older[slot];
      int after = this.newer[slot];
      if (before >= 0) {
         this.newer[before] = after;
      } else {
         this.oldest = after;
      }

      if (after >= 0) {
         this.older[after] = before;
      } else {
         this.newest = before;
      }
   }

   /** Drops every row. */
   public void release(int dummy) {
      this.rows = null;
      this.rowOfSlot = null;
      this.slotOfRow = null;
      this.newer = null;
      this.older = null;
   }
}
