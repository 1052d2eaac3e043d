public class SpriteWidget {
   public static int connectionState;
}
