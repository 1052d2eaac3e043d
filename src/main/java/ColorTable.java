public class ColorTable {
   public static TextRenderer boldText;

   public static void isLoaded(SceneObject arg0, int arg1) {
       // TODO
   }
}
