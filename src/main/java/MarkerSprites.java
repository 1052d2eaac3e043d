public class MarkerSprites {
   public static int[] markerSprites;
}
