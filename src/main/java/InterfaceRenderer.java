public class InterfaceRenderer {

   public static void refreshInterface(int arg0, int arg1) {
       // TODO
   }
}
