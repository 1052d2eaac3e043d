public class ProjectionCache {

   public static void store(Matrix4 arg0, int arg1) {
       // TODO
   }
}
