public class TextureStats {
   public static int loaded;
   public static int textureTable;
}
