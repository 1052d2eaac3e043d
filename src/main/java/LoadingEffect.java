public class LoadingEffect extends ProgressBarRenderer {

   public boolean getAnchorX(int arg0) {
      return false; // TODO
   }

   public void render(boolean arg0, byte arg1) {
       // TODO
   }

   public void shouldRefresh(long arg0) {
       // TODO
   }

   public void stop(int arg0) {
       // TODO
   }
}
