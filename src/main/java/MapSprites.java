public class MapSprites {
   public static int[] hintSprites;
}
