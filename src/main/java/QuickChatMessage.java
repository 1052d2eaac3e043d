/**
 * A quick-chat message as read from a packet: the phrase id (stored scaled, read with
 * 1934208727) and the phrase that decodes the message's values.
 */
public class QuickChatMessage {
	/**
	 * Assign the scaled form; reading back without the multiplier gives another id.
	 */
	int phraseId;
	MessageTemplate phrase;
}
