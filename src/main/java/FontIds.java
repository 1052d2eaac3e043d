/**
 * Holds one shared static file id and no logic.
 */
public class FontIds {
   public static int p12FullFileId;
}
