public class CameraStateExtension {
	public static int mapRegionData;
}
