public class ShadowIdHolder {
   public int[] primaryLinkedSlots;
   public int primarySlot;
   public int[] secondaryLinkedSlots;
   public int secondarySlot;
}
