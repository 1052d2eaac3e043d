public class PlayerUpdateDecoder {
	public static void decodeUpdateMasks(PacketBuffer arg0, int arg1, Player arg2, int arg3, byte arg4) {
	}
}
