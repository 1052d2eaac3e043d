public class PlayerListUpdater {
	//@@scene-gen-begin
	public static void updateLocalPlayers(PacketBuffer arg0, int arg1) {
	}
	//@@scene-gen-end
}
