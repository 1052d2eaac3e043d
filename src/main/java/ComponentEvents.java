/**
 * Which interactions a component allows (the bits of mask) and its extra value, as the component
 * defines them or as the server overrode them for one component slot.
 */
public class ComponentEvents extends RSBitsBuffer {
	/** Stored scaled, read with -519848529. */
	int mask;
	/** Stored scaled, read with -1323732845. */
	int extra;

	/** A component that defines no interactions: no mask bits and no extra value. */
	static final ComponentEvents DEFAULT = new ComponentEvents(0, -1);

	ComponentEvents(int mask, int extra) {
		this.mask = mask * 785103183;
		this.extra = extra * -464179813;
	}

	int getMask(int unused) {
		return this.mask * -519848529;
	}

	/** Whether menu option index (0-9) is enabled; bit 0 is not an option. */
	boolean hasOption(int index, short unused) {
		return (getMask(0) >> index + 1 & 1) != 0;
	}
}
