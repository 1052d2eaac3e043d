public class WallObject {
	//@@scene-gen-begin
	public int getHeight(int arg0) {
		return 0;
	}
	public Object orientation;
	//@@scene-gen-end
}
