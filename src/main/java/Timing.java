public class Timing {

   public static void enqueueTimestamp(long arg0) {
       // TODO
   }

   public static void getCycleMillis(int arg0) {
       // TODO
   }
}
