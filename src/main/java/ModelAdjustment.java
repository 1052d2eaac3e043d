public class ModelAdjustment {
   public int[][] offsets;
}
