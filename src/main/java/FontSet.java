public class FontSet {
   public static Object font;
   public static AbstractCanvas[] fonts;
}
