public class PlayerSyncState {
	public static int pendingPlayerCount;
}
