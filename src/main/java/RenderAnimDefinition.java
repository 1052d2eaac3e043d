public class RenderAnimDefinition {
   public int[] slotOffsets;
}
