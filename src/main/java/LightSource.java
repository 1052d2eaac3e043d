public class LightSource {

   public static void getHeight(int arg0) {
       // TODO
   }

   public static void getScale(byte arg0) {
       // TODO
   }

   public static void getWidth(int arg0) {
       // TODO
   }

   public static void getX(byte arg0) {
       // TODO
   }

   public static void getY(int arg0) {
       // TODO
   }

   public static void getZ(int arg0) {
       // TODO
   }
}
