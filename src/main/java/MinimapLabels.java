/**
 * A static-only holder of one TextRenderer, null until something assigns it.
 */
public class MinimapLabels {
   public static TextRenderer defaultText;
}
