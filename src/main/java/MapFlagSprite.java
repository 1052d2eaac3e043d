public class MapFlagSprite {
   public static int sprite;
}
