/**
 * One shared static AbstractBuffer slot, which nothing here sets.
 */
public class CornerSpriteCache {
   public static AbstractBuffer cornerSprite;
}
