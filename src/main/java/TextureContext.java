public class TextureContext {
   public static int archiveCache;
}
