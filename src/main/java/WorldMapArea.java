public class WorldMapArea {
	public boolean drawIntoWithFlag(int arg0, int arg1, int arg2, int[] arg3, byte arg4) {
		return false;
	}
}
