public class WorldMapState {
	//@@scene-gen-begin
	public static CameraYState cameraYState;
	//@@scene-gen-end
}
