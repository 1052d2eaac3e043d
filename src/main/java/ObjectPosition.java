public class ObjectPosition {
	//@@scene-gen-begin
	public ObjectPosition(WorldCoordinate arg0, int arg1, int arg2, int arg3) {
	}
	//@@scene-gen-end
}
