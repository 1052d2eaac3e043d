public class RenderDefinition extends ObjectDefinition {
   public int[] primaryOffsets;
   public int[] secondaryOffsets;
}
