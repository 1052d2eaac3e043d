public class PipelineB {
   public int x;
   public int y;
   public int z;

   public static PipelineB conjugateOf(PipelineB arg0) {
      return null; // TODO
   }

   public static PipelineB fromPool(float arg0, float arg1, float arg2, float arg3) {
      return null; // TODO
   }

   public void multiply(PipelineB arg0) {
       // TODO
   }

   public static PipelineB product(PipelineB arg0, PipelineB arg1) {
      return null; // TODO
   }

   public void release() {
       // TODO
   }
}
