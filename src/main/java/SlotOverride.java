/**
 * A plain pair of ids, primary and secondary, with no behaviour of its own.
 */
public class SlotOverride {
   public int primaryId;
   public int secondaryId;
}
