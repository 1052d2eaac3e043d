public class FlagSprites {
   public static int[] flags;
}
