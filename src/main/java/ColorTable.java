public class ColorTable {
   public static int boldText;

   public static void isLoaded(SceneObject arg0, int arg1) {
       // TODO
   }
}
