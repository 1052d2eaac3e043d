/**
 * The 37 characters of base-37 names: digit 0 is '_', 1 to 26 are 'a' to 'z', 27 to 36 are '0'
 * to '9'. Also holds the second archive that the interface stores are read from.
 */
public class Base37Charset {
	/**
	 * Indexed by digit value: characters[3] is 'c' and characters[27] is '0'. The array must keep
	 * this order and its length of 37.
	 */
	public static final char[] characters = { '_', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n',
			'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8',
			'9' };
	public static ArchiveCache secondaryArchive;
}
