public class ColorTables {
   public static int colorTable;
}
