public class SpriteBarConfig {
   public static int sizeX;
   public static int sizeY;
}
