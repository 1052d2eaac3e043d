public class PointLight {

   public void getHeight(int arg0) {
       // TODO
   }

   public int getScale(byte arg0) {
      return 0; // TODO
   }

   public int getWidth(int arg0) {
      return 0; // TODO
   }

   public int getX(byte arg0) {
      return 0; // TODO
   }

   public int getY(int arg0) {
      return 0; // TODO
   }

   public int getZ(int arg0) {
      return 0; // TODO
   }
}
