public class PendingTask {

   public void process(int arg0) {
       // TODO
   }
}
