public class FlagSprites {
   public static AbstractCanvas[] flags;
}
