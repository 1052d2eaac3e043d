/**
 * Writes chat text the way ScriptExecutor.readString reads it: the Cp1252 length as a var-int,
 * then the bytes Huffman-coded with the chat codec.
 */
public class ChatEncoder {

	static void encodeMessage(RSByteBuffer buffer, String text, int dummy) {
		byte[] bytes = Cp1252Codec.encodeCp1252(text);
		// The length is the Cp1252 byte count rather than the char count, so a reader knows how
		// many bytes to decode.
		buffer.writeVarInt(bytes.length, 0);
		buffer.position += CacheEntryCodec.huffmanCodec.encodeCopy(bytes, 0, bytes.length, buffer.data,
				buffer.position * -463893485) * -1614012901;
	}
}
