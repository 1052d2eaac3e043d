public class SyncDecoder {
	public static void decodeNpcSync(PlayerBuffer arg0, int arg1, byte arg2) {
	}
}
