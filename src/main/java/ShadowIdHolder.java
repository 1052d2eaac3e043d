/**
 * Public arrays and two slot ints, with no logic of their own.
 */
public class ShadowIdHolder {
   public int[] slotTypes; // per body slot: 0 drawn from the kit, 1 left out (the code doesn't show who fills it)
   public int[] primaryLinkedSlots;
   public int primarySlot;
   public int[] secondaryLinkedSlots;
   public int secondarySlot;
}
