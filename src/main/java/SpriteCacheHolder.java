public class SpriteCacheHolder {
   public static int spriteCache;
}
