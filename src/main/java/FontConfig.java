/**
 * Holds one shared static font id and no logic.
 */
public class FontConfig {
   public static int fontId;
}
