public class HeadIconSprites {
   public static ImageRaster[] headIconSprites;
   public static Sprite[] pkIcons;
}
