/**
 * Passes chat text straight to ChatEncoder.encodeMessage and adds nothing of its own.
 */
public class TextEncoder {
	/** Chat text as ChatEncoder.encodeMessage writes it. */
	static void writeEncoded(RSByteBuffer buffer, String text, int dummy) {
		ChatEncoder.encodeMessage(buffer, text, dummy);
	}
}
