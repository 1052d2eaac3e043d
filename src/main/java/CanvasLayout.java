public class CanvasLayout {
   public static int maxX;
   public static int maxY;
   public static int minX;
   public static int minY;
   public static int[] rows;
}
