/**
 * Which interactions a component allows (the bits of mask) and its extra value, as the component
 * defines them or as the server overrode them for one component slot.
 */
public class ComponentEvents extends FlagState {
	/** Stored scaled, read with -519848529. */
	int mask;

	/** A component that defines no interactions: no mask bits and no extra value. */
	static final ComponentEvents DEFAULT = new ComponentEvents(0, -1);

	/**
	 * The superclass and mask get the same raw mask; mask is stored scaled and getMask undoes it.
	 */
	ComponentEvents(int mask, int extra) {
		super(mask, extra);
		this.mask = mask * 785103183;
	}

	/** Mask bit 23 (FlagState's flags hold the same mask). */
	boolean isSelectable(byte unused) {
		return isBit23Set(unused);
	}

	int getMask(int unused) {
		return this.mask * -519848529;
	}

	/** Whether menu option index (0-9) is enabled; bit 0 is not an option. */
	boolean hasOption(int index, short unused) {
		// The shift is by index + 1: mask 0b110 enables options 0 and 1 but not 2, and DEFAULT,
		// with mask 0, enables none.
		return (getMask(0) >> index + 1 & 1) != 0;
	}
}
