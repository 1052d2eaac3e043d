/**
 * Holds one shared object that reset drops. It also has two methods that pass straight through to
 * FileHandle.resumeFromBytes and AudioManager.addPlayerChatMessage under the names their callers
 * use, forwarding every argument unchanged.
 */
public class BufferHolder {
	/** Dropped (set to null) when the request worker resets. */
	public static Object active;

	static void reset(byte dummy) {
		active = null;
	}

	/** Starts a login from the handed-over session bytes, under the name ObjectSpawner calls (FileHandle.resumeFromBytes). */
	static boolean processPayload(int dummy) {
		return FileHandle.resumeFromBytes(dummy);
	}

	/** Adds the player's menu entries, under the name the player loop calls it by. */
	static void refreshPlayer(Player player, boolean cancelFlag, byte dummy) {
		AudioManager.addPlayerChatMessage(player, cancelFlag, dummy);
	}
}
