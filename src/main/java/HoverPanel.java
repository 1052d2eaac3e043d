/**
 * Holds one static vertical hover coordinate that the whole client shares.
 */
public class HoverPanel {
   public static int hoverY;
}
