/**
 * A loading-screen element that draws a sprite.
 */
public class SpriteModel implements RenderableModel {

   @Override
   public EnumType getType(int dummy) {
      // Always answers SPRITE; the int argument plays no part.
      return EnumType.SPRITE;
   }
}
