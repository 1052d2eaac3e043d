public class ArrowSprites {
   public static Sprite[] arrowSprites;
}
