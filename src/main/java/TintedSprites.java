public class TintedSprites {
   public static Sprite[] tintedIcons;
}
