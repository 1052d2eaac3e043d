/**
 * Maps one Cp1252 byte to its character.
 */
public class Cp1252Decoder {
	/** Bytes 0x80 to 0x9F go through the Cp1252 table; an unmapped one there becomes '?'. */
	public static char decodeCp1252Char(byte value, byte dummy) {
		// Masking turns the signed byte into 0 to 255. Codes below 128 and from 160 up keep the
		// same value as a character.
		int code = value & 0xff;
		if (code >= 128 && code < 160) {
			// Example: byte 0x80 reads cp1252Chars[0].
			int mapped = Cp1252Codec.cp1252Chars[code - 128];
			if (mapped == 0) {
				mapped = 63;
			}
			code = mapped;
		}
		return (char) code;
	}
}
