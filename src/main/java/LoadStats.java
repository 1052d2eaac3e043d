/**
 * Keeps one shared loaded count as a public static int.
 */
public class LoadStats {
   public static int loaded;
}
