public class LocatedEntry {
	public int getTileX(int arg0) {
		return 0;
	}
	public int getTileY(int arg0) {
		return 0;
	}
}
