/**
 * One static slot holding the CameraYState shared across the client.
 */
public class WorldMapState {
	public static CameraYState cameraYState;
}
