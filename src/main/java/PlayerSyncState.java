public class PlayerSyncState {
	//@@scene-gen-begin
	public static int pendingPlayerCount;
	//@@scene-gen-end
}
