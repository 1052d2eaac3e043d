public class SpriteIds {
   public static int crossSpriteId;
   public static int headIconsPkGroup;
   public static int headIconsPrayerGroup;
   public static int hintHeadIconsGroup;
   public static int mapDotsSpriteId;
}
