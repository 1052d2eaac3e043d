public class PlayerUpdateReader {
	//@@scene-gen-begin
	public static void readPlayerUpdate(PacketBuffer arg0, int arg1, byte arg2) {
	}
	//@@scene-gen-end
}
