/**
 * Something drawn with a width and an origin: the padded frame size of a sprite.
 */
public interface Surface {
   /**
    * Width and origin are plain ints; the interface sets no unit or range.
    */
   int getWidth();

   int getOriginX();

   int getOriginY();
}
