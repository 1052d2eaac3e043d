public class SceneActor {
	//@@scene-gen-begin
	public int getPath() {
		return 0;
	}
	public int readOffset(byte arg0) {
		return 0;
	}
	public int setPosition(int arg0, int arg1, int arg2) {
		return 0;
	}
	public int startMove(int arg0, int arg1) {
		return 0;
	}
	public int moveDelay;
	public int moveIndex;
	public int startX;
	public int startY;
	public int targetX;
	//@@scene-gen-end
}
