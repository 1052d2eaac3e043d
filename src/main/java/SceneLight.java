public class SceneLight extends RSBitsBuffer {

   public void getHeight(int arg0) {
       // TODO
   }

   public void getScale(byte arg0) {
       // TODO
   }

   public void getWidth(int arg0) {
       // TODO
   }

   public void getX(byte arg0) {
       // TODO
   }

   public void getY(int arg0) {
       // TODO
   }

   public void getZ(int arg0) {
       // TODO
   }
}
