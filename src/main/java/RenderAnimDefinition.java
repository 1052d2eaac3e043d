public class RenderAnimDefinition {
   public int[] slotOffsets;

   public void getSlotTransforms(byte arg0) {
       // TODO
   }
}
