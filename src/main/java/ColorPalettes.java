/**
 * Holds one static three-dimensional array of shorts shared client-wide.
 */
public class ColorPalettes {
   public static short[][][] replacementColors;
}
