/**
 * Camera moves that scripts and scene actors ask for, under the names their callers use: both are
 * CameraController.setCameraPosition.
 */
public class EffectFactory {

	/**
	 * All seven arguments pass through unchanged, so the rules are those of
	 * CameraController.setCameraPosition.
	 */
	static void playEffect(int x, int y, int height, int acceleration, int speed, boolean moving, int dummy) {
		CameraController.setCameraPosition(x, y, height, acceleration, speed, moving, dummy);
	}

	/**
	 * Identical to playEffect apart from the name.
	 */
	static void setArea(int x, int y, int height, int acceleration, int speed, boolean moving, int dummy) {
		CameraController.setCameraPosition(x, y, height, acceleration, speed, moving, dummy);
	}
}
