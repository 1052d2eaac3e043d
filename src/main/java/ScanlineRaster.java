public class ScanlineRaster {
   public static int[] rows;
}
