public class SpriteArchives {
   public static Object spriteArchive;
}
