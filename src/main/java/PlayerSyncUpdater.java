public class PlayerSyncUpdater {
	//@@scene-gen-begin
	public static void updateLocalPlayers(PlayerBuffer arg0, int arg1) {
	}
	//@@scene-gen-end
}
