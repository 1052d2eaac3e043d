public class ToolkitManager {

   public static void switchToolkit(int arg0, boolean arg1, int arg2) {
       // TODO
   }
}
