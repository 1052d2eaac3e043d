public class WallDecorLocEntity {
	// What this does the code does not show.
	public int applyObjectUpdate(LocUpdate arg0, int arg1) {
		return 0;
	}
}
