public class PathingActor {
	//@@scene-gen-begin
	public int getRenderHeight(byte arg0) {
		return 0;
	}
	public int moveType;
	public int[] pathX;
	public int[] pathY;
	public void addWaypoint(int arg0, int arg1, byte arg2, int arg3) {
	}
	//@@scene-gen-end
}
