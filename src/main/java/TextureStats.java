/**
 * Two static fields, loaded and textureTable, shared by whatever code reads them.
 */
public class TextureStats {
   public static int loaded;
   public static short[] textureTable;
}
