/**
 * The floor-shadow sprite group, and the length of a string as a packet carries it.
 */
public class FloorShadowIdHolder {
   public static int floorShadowId;
   /** The ids an object definition's per-key tables are sized by. */
   int[] keys;

   // The code shows neither the defaults group these ids are read from nor its layout: none are read.
   public FloorShadowIdHolder(ArchiveCache defaultsArchive) {
      // Starts as an empty array, and the archive argument is not read.
      this.keys = new int[0];
   }

   /** Bytes writeString puts in a packet: one per character in Cp1252, then the 0 terminator. */
   public static int getEncodedLength(String text, int dummy) {
      // Counts characters and adds one for the terminator, so "abc" gives 3 + 1 = 4.
      return text.length() + 1;
   }
}
