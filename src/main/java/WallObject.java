public class WallObject {
	public int getHeight(int arg0) {
		return 0;
	}
	public int orientation;
}
