/**
 * Holds one shared y origin as a public static int, zero at start.
 */
public class LayoutOrigin {
   public static int originY;
}
