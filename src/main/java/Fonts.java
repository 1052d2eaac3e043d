public class Fonts {
   public static int textRenderer;
}
