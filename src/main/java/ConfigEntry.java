/**
 * One record of a world list block: eight int fields, a medium and a byte, in file order.
 */
public class ConfigEntry extends ListEntry {
	/**
	 * Holds the eight ints in constructor order, first to eighth.
	 */
	int[] intFields;
	int mediumField;
	int byteField;

	/**
	 * Each entry gets a new array, so no two entries share field storage.
	 */
	ConfigEntry(int first, int second, int third, int fourth, int fifth, int sixth, int seventh, int eighth, int medium, int lastByte) {
		this.intFields = new int[] { first, second, third, fourth, fifth, sixth, seventh, eighth };
		this.mediumField = medium;
		this.byteField = lastByte;
	}
}
