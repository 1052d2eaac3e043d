public class LocationShapeSub {
	public static void startMusic(ArchiveCache arg0, int arg1, int arg2, int arg3, boolean arg4, int arg5) {
	}
}
