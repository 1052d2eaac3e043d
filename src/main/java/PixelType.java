public class PixelType {
   public static int UNSIGNED_BYTE;
}
