/**
 * Two static canvas arrays, shared by reference and null until assigned.
 */
public class HeadIconSprites {
   public static AbstractCanvas[] headIconSprites;
   public static AbstractCanvas[] pkIcons;
}
