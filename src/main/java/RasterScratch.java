public class RasterScratch {
   public static int[] rowBuffers;
   public static int[] spanWidths;
}
