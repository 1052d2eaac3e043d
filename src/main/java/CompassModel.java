public class CompassModel extends ComponentCompassModel {
   public static AbstractCanvas compassModelCanvas;
   public static Object font;
   public static Object iconFont;
   public static AbstractCanvas otherLevelSprite;
}
