public class LoadableItem {

   public boolean isFinished(byte arg0) {
      return false; // TODO
   }

   public void setEnabled(boolean arg0, short arg1) {
       // TODO
   }

   public void start(int arg0) {
       // TODO
   }
}
