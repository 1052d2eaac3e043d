public class LocObject {
	//@@scene-gen-begin
	public int getPlane(int arg0) {
		return 0;
	}
	public int getSizeX(int arg0) {
		return 0;
	}
	public int getSizeY(int arg0) {
		return 0;
	}
	//@@scene-gen-end
}
