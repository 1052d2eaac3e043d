/**
 * Reports a script-triggered action: the changed-value entry of the given kind and id takes the
 * value and text and waits for the next report.
 */
public class ActionSender {

	static void send(int type, int id, int value, String text, short dummy) {
		// Fetches the entry for this type and id, creating it when absent, so repeated sends reuse
		// one entry.
		TypedCacheEntry entry = UrlCodec.getOrCreateEntry(type, id);
		// Reset first so nothing from an earlier use of the entry survives.
		entry.reset((byte) 1);
		// Stored scrambled like the other cache ints.
		entry.value = value * 1991606505;
		entry.text = text;
	}
}
