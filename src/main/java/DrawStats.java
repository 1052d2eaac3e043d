/**
 * Holds one public static int counter, drawn, which starts at zero.
 */
public class DrawStats {
   public static int drawn;
}
