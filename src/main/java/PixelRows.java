public class PixelRows {
   public static int[] rows;
}
