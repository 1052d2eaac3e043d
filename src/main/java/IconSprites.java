public class IconSprites {
   public static int icons;
   public static Sprite[] markerIcons;
   public static Sprite[] prayerIcons;
}
