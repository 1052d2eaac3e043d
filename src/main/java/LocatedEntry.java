public class LocatedEntry {
	// What this does the code does not show.
	public int getTileX(int arg0) {
		return 0;
	}
	// What this does the code does not show.
	public int getTileY(int arg0) {
		return 0;
	}
}
