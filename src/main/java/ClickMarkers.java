public class ClickMarkers {

   public static void markLocation(int arg0, int arg1, long arg2) {
       // TODO
   }
}
