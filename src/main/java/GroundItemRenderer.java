public class GroundItemRenderer {

   public static void refreshGroundItems(int arg0, int arg1, int arg2, int arg3) {
       // TODO
   }
}
