public class ModelOverride {

   public ModelOverride(long arg0, int[] arg1, short[] arg2, short[] arg3) {
   }

   public ModelOverride() {
   }
}
