public class SpriteArchiveHolder {
   public static int spriteArchive;
}
