/**
 * Holds icon ids with their packed positions, plus a capacity count.
 */
public class IconData {
   public int capacity;
   public int[] iconIds;
   public int[] packedPositions;
}
