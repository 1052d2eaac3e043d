public class ModelSlot {
   public int frameOffset;
   public int modelId;
}
