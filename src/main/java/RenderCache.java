public class RenderCache {

   public static void reset(int arg0) {
       // TODO
   }
}
