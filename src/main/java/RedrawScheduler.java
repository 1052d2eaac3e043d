public class RedrawScheduler {

   public static void scheduleFullRedraw(int arg0) {
       // TODO
   }
}
