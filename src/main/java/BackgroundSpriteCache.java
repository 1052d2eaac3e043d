public class BackgroundSpriteCache {
   public static Object backgroundSprite;
}
