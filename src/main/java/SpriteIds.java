/**
 * Two static sprite ids, each zero until assigned.
 */
public class SpriteIds {
   public static int crossSpriteId;
   public static int mapDotsSpriteId;
}
