public class RenderSurface {

   public void compact(int arg0) {
       // TODO
   }

   public void flush() {
       // TODO
   }

   public void flush(int arg0) {
       // TODO
   }

   public void getCurrent(int arg0) {
       // TODO
   }

   public float getHeight() {
      return 0.0F; // TODO
   }

   public float getWidth() {
      return 0.0F; // TODO
   }

   public void markDirty() {
       // TODO
   }
}
