/**
 * Holds one static int, closeTag, which starts at zero.
 */
public class MarkupTags {
   public static int closeTag;
}
