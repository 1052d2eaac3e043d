public class CameraStateExtension {
	//@@scene-gen-begin
	public static int mapRegionData;
	//@@scene-gen-end
}
