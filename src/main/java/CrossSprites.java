public class CrossSprites {
   public static Sprite[] crosses;
}
