/**
 * One friend: names, the world they are on (0 when offline) and their rank.
 */
public class ChatEntry {
	String name;
	String displayName;
	/** Stored scaled, read with 605030575. */
	int world;
	String worldName;
	/** Stored scaled, read with 1964448115. */
	int rank;
	/** Stored scaled, read with 1706135613. */
	int worldFlags;
	boolean referred;
	/** Stored scaled, read with -1546641221. */
	int worldProperties;
	/** The sender name and kind of a clan-chat line kept in the same table. */
	String sender;
	int type;

	/**
	 * Forgets the friends and ignores the server sent, and marks the friend server as not yet
	 * heard from (client.gameMode 0), so the lists are shown as loading until they come again.
	 */
	static void reset(int dummy) {
		// Only the two counts and gameMode change; no entry object is cleared here.
		client.friendCount = 0;
		client.ignoreCount = 0;
		client.gameMode = 0;
	}

	/** Same as reset, under the name ParameterTable calls. */
	static void clearAll(byte dummy) {
		reset(0);
	}

	/** Same as reset, under the name RequestQueueWorker calls. */
	static void resetEntries(int dummy) {
		reset(dummy);
	}

	/**
	 * These script ops each pop one name string and pass it on: 215 adds a friend, 828 removes
	 * one, and 619 hands the name to FileChooserThread.removeNameEntry.
	 */
	static final void handleOpcode215(ScriptStack stack, byte dummy) {
		// The object stack pointer is kept scaled; this line pops the top object, which must be a
		// String or the cast throws.
		String name = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		SpriteRenderPass.addFriend(name, (byte) 61);
	}

	static final void handleOpcode619(ScriptStack stack, int dummy) {
		String name = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		FileChooserThread.removeNameEntry(name, 1873520473);
	}

	static final void handleOpcode828(ScriptStack stack, int dummy) {
		String name = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		LocationShape.removeFriendByName(name, -1402637313);
	}
}
