public class ShapeRenderer {
   public static int shapeValue;
}
