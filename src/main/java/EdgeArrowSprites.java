public class EdgeArrowSprites {
   public static int[][] compassSprites;
}
