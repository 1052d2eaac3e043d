public class CornerSpriteCache {
   public static Object cornerSprite;
}
