public class HorizontalLineFiller {

   public static void drawHorizontalLine(int arg0, int arg1, int arg2, int arg3, int arg4) {
       // TODO
   }

   public void finish(byte[] arg0, int arg1, int arg2) {
       // TODO
   }

   public void reset(int arg0) {
       // TODO
   }

   public void update(byte[] arg0, int arg1) {
       // TODO
   }
}
