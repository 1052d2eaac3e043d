/**
 * A sprite in palette form: one byte a pixel indexing palette, an optional alpha byte a pixel, its
 * size and its offset inside the cell it is drawn in.
 */
public class IndexedSprite {
   public byte[] pixels;
   public int[] palette;
   public byte[] alpha;
   public int width;
   public int height;
   /**
    * The offsets place the sprite in its cell; for example, offsetX 4 and width 24 span columns 4
    * to 27.
    */
   public int offsetX;
   public int offsetY;
}
