public class RenderDefinition {
   public int[] primaryOffsets;
   public int[] secondaryOffsets;
}
