/**
 * A static-only holder of one shared array, allocated with five slots at class load.
 */
public class MenuText {
   /** The lines of the map label split last (TextSplitter); valid until the next split. */
   public static String[] lines = new String[5];
}
