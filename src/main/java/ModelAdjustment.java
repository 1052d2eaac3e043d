public class ModelAdjustment {
   public int[] offsets;

   public void getTransforms(byte arg0) {
       // TODO
   }
}
