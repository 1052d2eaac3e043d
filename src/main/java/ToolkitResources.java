public class ToolkitResources {
   public static int provider;

   public static void reset(int arg0) {
       // TODO
   }
}
