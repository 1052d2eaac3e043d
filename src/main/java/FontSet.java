/**
 * Keeps one shared array of canvases in a static field.
 */
public class FontSet {
   public static AbstractCanvas[] fonts;
}
