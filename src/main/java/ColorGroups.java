/**
 * Holds one static two-dimensional array of shorts shared client-wide.
 */
public class ColorGroups {
   public static short[][] sourceColors;
}
