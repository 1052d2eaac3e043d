public class Canvas extends GameCanvas {

   public int getHeight() {
      return 0; // TODO
   }

   public void getLayer(int arg0) {
       // TODO
   }

   public int getWidth() {
      return 0; // TODO
   }
}
