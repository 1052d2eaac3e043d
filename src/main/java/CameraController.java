/**
 * Stores a camera move's goal in static fields on other classes, each multiplied by its own
 * constant as those fields are kept. Only when moving is set does it also switch the camera mode,
 * so that each tick steps toward the goal; otherwise the mode stays as it was.
 */
public class CameraController {
	/**
	 * Moves the camera to tile (x, y) at height above the ground, stepping by acceleration plus
	 * speed/1000 of the gap each cycle (SceneTargetState.updateCameraPosition reads these). The
	 * order of the last two follows setCameraTarget's packet.
	 */
	public static void setCameraPosition(int x, int y, int height, int acceleration, int speed, boolean moving, int dummy) {
		LocalPosition.x = x * 1367918531;
		RegionState.progressValue = y * 1013721369;
		FocusOffset.sharedIndex = height * 1459788889;
		CameraStep.activeCount = acceleration * -2510891;
		CameraState.cameraSpeed = speed * -303648895;
		// Camera mode 4: the game tick moves the camera toward this point.
		if (moving) {
			ClientDebugConsole.sharedCounter = 4 * -1866219115;
		}
	}
}
