public class DestinationMarker {

   public static void place(int arg0, int arg1, int arg2) {
       // TODO
   }
}
