/**
 * Reading a quick-chat message and loading the root interface the server sends.
 */
public class ContainerHelper {
	/**
	 * Reads the phrase id of a quick-chat message; the phrase then decodes its own values from
	 * the same buffer.
	 */
	static QuickChatMessage readQuickChat(RSByteBuffer buffer, int dummy) {
		// Reads two bytes as an unsigned value from 0 to 65535. The buffer is left at the start of
		// the phrase's own values.
		int phraseId = buffer.readUnsignedShort(0);
		QuickChatMessage message = new QuickChatMessage();
		message.phraseId = phraseId * 115025127;
		// ComparatorHolder.comparator must be set before any message is read.
		message.phrase = ComparatorHolder.comparator.get(phraseId, 0);
		return message;
	}

	/**
	 * Loads the root interface (already set in client.rootInterfaceId) with the keys it is
	 * enciphered with, and queues its components' load scripts.
	 */
	static void setSceneBase(int interfaceId, int[] keys, int dummy) {
		// -1 means no root interface. If the load does not succeed, the scripts are skipped, so
		// they are queued only for a loaded interface.
		if (interfaceId != -1 && LocationDefinition.ensureLoaded(interfaceId, keys)) {
			ProgressBarRenderer.queueObjectUpdates(ScriptTable.widgetEntries[interfaceId].locations, 0);
		}
	}
}
