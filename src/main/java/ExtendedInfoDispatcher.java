public class ExtendedInfoDispatcher {
	public static void decodeExtendedInfo(PlayerBuffer arg0, int arg1, Player arg2, int arg3, byte arg4) {
	}
}
