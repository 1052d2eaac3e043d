/**
 * A message queued for the server or shown for a while: its id, its text and the two codes
 * derived from the id.
 */
public class TimedMessage {
	public int messageId;
	public String messageText;
	/**
	 * Both codes come from the id; nothing here keeps them in step with it.
	 */
	public int primaryCode;
	public int secondaryCode;
}
