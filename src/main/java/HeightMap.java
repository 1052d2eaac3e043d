public class HeightMap {
	public static int getTileHeight(int arg0, int arg1, int arg2, byte arg3) {
		return 0;
	}
}
