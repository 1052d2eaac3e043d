/**
 * Static sprite arrays for icons, markers and prayer icons, each null until assigned.
 */
public class IconSprites {
   public static AbstractCanvas[] icons;
   public static AbstractCanvas[] markerIcons;
   public static AbstractCanvas[] prayerIcons;
}
