public class RasterShadowMask extends ShadowMask {

   public void clear() {
       // TODO
   }

   public void fillRect(int arg0, int arg1, int arg2, int arg3) {
       // TODO
   }

   public void fillTriangle(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
       // TODO
   }

   public boolean hasSize(int arg0, int arg1) {
      return false; // TODO
   }
}
