public class WorldMapArea {
	// What this does the code does not show.
	public boolean drawIntoWithFlag(int arg0, int arg1, int arg2, int[] arg3, byte arg4) {
		return false;
	}
}
