/**
 * Holds one shared x origin as a public static int, zero at start.
 */
public class LayoutDefaults {
   public static int originX;
}
