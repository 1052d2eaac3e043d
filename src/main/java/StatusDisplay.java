/**
 * Shows a plain text the server sends as a game message in the chat box.
 */
public class StatusDisplay {

	/**
	 * Only the text varies; every other argument is fixed, so these messages differ only in their
	 * body.
	 */
	static void setStatusText(String text, int dummy) {
		// Type 0 is the plain game message; the code shows no other type for such text.
		ModelBuffer.enqueueMessage(0, 0, "", "", "", text, null, -1, 1875496637);
	}
}
