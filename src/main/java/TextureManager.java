public class TextureManager {

   public static void sleepMillis(long arg0) {
       // TODO
   }
}
