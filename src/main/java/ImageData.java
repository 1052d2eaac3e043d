/**
 * Decoded image data for a sprite: pixels plus the offsets and padding that place the trimmed
 * image inside its full frame.
 */
public abstract class ImageData extends ModelData {
   public abstract int getOffsetX();

   public abstract int getOffsetY();

   /**
    * The frame width is offsetX plus the trimmed width plus paddingRight, for example 2 + 10 + 3 =
    * 15.
    */
   public abstract int getPaddingRight();

   public abstract int getPaddingBottom();
}
