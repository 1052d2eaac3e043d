public class SyncDecoder {
	//@@scene-gen-begin
	public static void decodeNpcSync(PlayerBuffer arg0, int arg1, byte arg2) {
	}
	//@@scene-gen-end
}
