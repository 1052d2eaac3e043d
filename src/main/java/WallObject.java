public class WallObject {
	//@@scene-gen-begin
	public int getHeight(int arg0) {
		return 0;
	}
	public int orientation;
	//@@scene-gen-end
}
