public class PixelFormat {
   public static int RGB;
   public static int RGBA;
}
