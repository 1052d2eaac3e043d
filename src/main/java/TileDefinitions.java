public class TileDefinitions {
	//@@scene-gen-begin
	public SceneObject getFloorIcon(int arg0, int arg1, int arg2, int arg3) {
		return null;
	}
	public SceneObject getTopIcon(int arg0, int arg1, int arg2, int arg3) {
		return null;
	}
	public SceneObject getWallIcon(int arg0, int arg1, int arg2, int arg3) {
		return null;
	}
	public TileGrid[] tileGrids;
	public SceneObject getDynamicIcon(int arg0, int arg1, int arg2, Object arg3, int arg4) {
		return null;
	}
	//@@scene-gen-end
}
