public class PlayerSyncUpdater {
	public static void updateLocalPlayers(PlayerBuffer arg0, int arg1) {
	}
}
