// Only TileRotation.interpolateActorPosition uses this, and nothing calls it (VariantLoader holds
// the same step for Actor), so what these return the code does not show.
public class SceneActor {
	public int getPath() {
		return 0;
	}
	public int readOffset(byte arg0) {
		return 0;
	}
	public void setPosition(int arg0, int arg1, int arg2) {
	}
	public void startMove(int arg0, int arg1) {
	}
	public int moveDelay;
	public int moveIndex;
	public int startX;
	public int startY;
	public int targetX;
}
