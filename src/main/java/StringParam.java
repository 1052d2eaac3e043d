/**
 * A string value kept in a definition's parameter table.
 */
public class StringParam extends RSBitsBuffer {
	public String value;

	/**
	 * Keeps the given string as it is; null is accepted.
	 */
	StringParam(String value) {
		this.value = value;
	}
}
