public class ImageRaster extends AbstractCanvas {

   public void drawLineFast(int arg0, int arg1) {
       // TODO
   }

   public void drawRotatedLine(int arg0, int arg1, int arg2, int arg3, int arg4) {
       // TODO
   }

   public int getClipMaxX() {
      return 0; // TODO
   }

   public int getClipX() {
      return 0; // TODO
   }
}
