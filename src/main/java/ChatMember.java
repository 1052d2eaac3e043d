/**
 * An entry of a player name list (clan members shown to scripts).
 */
public class ChatMember {
	String name;

	/** Drops the player names kept for scripts (client.members and client.namedEntries). */
	static void clearAll(int dummy) {
		// Nulls every slot but keeps both arrays and their lengths; a null array would throw here.
		for (int i = 0; i < client.members.length; i++) {
			client.members[i] = null;
		}
		for (int i = 0; i < client.namedEntries.length; i++) {
			client.namedEntries[i] = null;
		}
	}
}
