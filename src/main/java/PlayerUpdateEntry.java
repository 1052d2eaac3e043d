public class PlayerUpdateEntry {
	//@@scene-gen-begin
	public int getDirection(int arg0) {
		return 0;
	}
	public int getFlagBits(int arg0) {
		return 0;
	}
	public int getX(int arg0) {
		return 0;
	}
	public int getY(int arg0) {
		return 0;
	}
	public int recycleWith(int arg0) {
		return 0;
	}
	//@@scene-gen-end
}
