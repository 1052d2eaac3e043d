/**
 * The resolution the root interface is laid out for, when one is stored (BufferedUpdate). The code
 * shows nothing that stores one, so none is held and the layout uses the canvas size.
 */
public class ResolutionStore {
	/** The stored DimensionPair, or null. */
	Object stored;

	/**
	 * Returns the field as it stands, null while nothing is stored; dummy is ignored.
	 */
	Object lookup(byte dummy) {
		return stored;
	}
}
