/**
 * Holds format code constants and two packed four-character codes that fourCC computes when the
 * class loads; the private constructor throws, so the class is never instantiated.
 */
public class TextureFormats {
	private TextureFormats() throws Throwable {
		throw new Error();
	}

	public static final int formatCode0 = 0;
	public static final int formatCode21 = 21;
	public static final int formatCode22 = 22;
	public static final int formatCode23 = 23;
	public static final int formatCode28 = 28;
	public static final int formatCode50 = 50;
	public static final int formatCode51 = 51;
	public static final int formatCode77 = 77;
	public static final int formatCode80 = 80;
	public static final int formatCode101 = 101;
	public static final int formatCode102 = 102;
	public static final int formatCode113 = 113;
	public static final int formatCode116 = 116;
	public static int dxt1FourCC = fourCC('D', 'X', 'T', '1') * 1589298181;
	public static int dxt5FourCC = fourCC('D', 'X', 'T', '5') * 484889839;

	/**
	 * Packs each char's low byte in little-endian order, with first in bits 0 to 7 and fourth in
	 * bits 24 to 31, so the bytes in memory order read as the four characters.
	 */
	private static int fourCC(char first, char second, char third, char fourth) {
		return first & 0xff | (second & 0xff) << 8 | (third & 0xff) << 16 | (fourth & 0xff) << 24;
	}

	private static int fourCCAlt(char first, char second, char third, char fourth) {
		return first & 0xff | (second & 0xff) << 8 | (third & 0xff) << 16 | (fourth & 0xff) << 24;
	}
}
