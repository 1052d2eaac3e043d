public class ExtraActions {

   public static void handle(int arg0, int arg1, int arg2, int arg3) {
       // TODO
   }
}
