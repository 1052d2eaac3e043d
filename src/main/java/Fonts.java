/**
 * The loading screen's text font, as its panels draw with it.
 */
public class Fonts {
   /**
    * This field is static, so one renderer is shared by every user of this class.
    */
   public static TextRenderer textRenderer;
}
