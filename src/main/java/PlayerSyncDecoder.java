public class PlayerSyncDecoder {
	//@@scene-gen-begin
	public static boolean decodeNpcSync(PacketBuffer arg0, int arg1, byte arg2) {
		return false;
	}
	//@@scene-gen-end
}
