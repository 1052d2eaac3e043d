public class CanvasListener {

   public void onTrackChanged(int arg0) {
       // TODO
   }
}
