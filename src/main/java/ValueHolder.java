/**
 * Something that holds one int value and hands it back decoded.
 */
public interface ValueHolder {
	int getValue(int dummy);

	/**
	 * The no-argument form of the read above.
	 */
	int getValue();
}
