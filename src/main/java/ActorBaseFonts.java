public class ActorBaseFonts {
   public static int fonts;
}
