/**
 * Holds one static array of shorts shared by the whole client.
 */
public class ColorTables {
   public static short[] colorTable;
}
