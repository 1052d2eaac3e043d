public class FontSet {
   public static TextRenderer font;
   public static AbstractCanvas[] fonts;
}
