/**
 * Points the client at a login world: the queued id and host become the current world record and
 * the game server's host.
 */
public class WorldSelector {
	/**
	 * Makes the given world the current one: its id and host (EntryList.currentMessage, the same
	 * record as WorldState.currentWorld) and the host the game connection opens next.
	 */
	public static void setLoginWorld(int worldId, String host, byte dummy) {
		EntryList.queueMessage(worldId, host);
		WorldState.currentWorld = EntryList.currentMessage;
		client.gameServer.host = host;
	}
}
