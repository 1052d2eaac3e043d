/**
 * Sizes strings the way RSByteBuffer.writeString writes them, and holds the sprite archive.
 */
public class StringEncoder {
	public static ArchiveCache spriteArchive;

	/** Bytes writeString takes for text: one a character, plus the terminating zero. */
	public static int encodedLength(String text, int dummy) {
		return text.length() + 1;
	}
}
