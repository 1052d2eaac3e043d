public class ModelSlot extends RSBitsBuffer {
   public int frameOffset;
   public int modelId;
}
