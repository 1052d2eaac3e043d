/**
 * Keeps a Huffman codec in a static field; setCodec stores the same codec here and in
 * CacheEntryCodec in one step.
 */
public class HuffmanHolder {
	/** The chat codec, once its table is loaded. */
	public static HuffmanCodec codec;

	public static void setCodec(HuffmanCodec huffman, int dummy) {
		codec = CacheEntryCodec.huffmanCodec = huffman;
	}
}
