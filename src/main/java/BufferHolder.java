public class BufferHolder {
	/** Dropped (set to null) when the request worker resets. */
	public static Object active;

	static void reset(byte dummy) {
		active = null;
	}

	/** Adds the player's menu entries, under the name the player loop calls it by. */
	static void refreshPlayer(Player player, boolean cancelFlag, byte dummy) {
		AudioManager.addPlayerChatMessage(player, cancelFlag, dummy);
	}
}
