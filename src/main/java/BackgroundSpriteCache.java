/**
 * One static slot holding the background sprite buffer for shared use.
 */
public class BackgroundSpriteCache {
   public static AbstractBuffer backgroundSprite;
}
