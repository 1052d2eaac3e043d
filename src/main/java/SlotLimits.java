/**
 * How many player variables (varps) a BitStore holds.
 */
public class SlotLimits {
	/** Room for every varp id the server may send. */
	static SlotLimits SLOT_LIMITS = new SlotLimits(5000);
	/** Stored scaled, read with -250982511. */
	int slotCount;

	SlotLimits(int slotCount) {
		// Int multiplication wraps modulo 2^32, so the stored value may look unrelated to 5000;
		// only the read multiplier gives a count back.
		this.slotCount = slotCount * -1410969231;
	}
}
