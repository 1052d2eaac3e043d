/**
 * Keeps the camera focus in scrambled static fields, x in ScriptTable and y here. Each tick
 * unscrambles both, moves them and writes them back scrambled. Example: a 160-unit gap moves the
 * focus 10 units, while a 3000-unit gap makes it jump at once.
 */
public class CameraFocus {
	public static int focusX;
	public static int focusY;

	/**
	 * The point the camera looks at in mode 2 (ScriptTable.cameraFocusX and focusY) eases a
	 * sixteenth of the way toward the local player each tick, and jumps to the player when more
	 * than four tiles away.
	 */
	static void followLocalPlayer() {
		if (ClientUtils.localPlayer == null) {
			return;
		}
		Vector3 position = ClientUtils.localPlayer.getTransform().position;
		int x = ScriptTable.cameraFocusX * 1436294125;
		int z = focusY * 1287959213;
		int dx = (int) position.x - x;
		int dz = (int) position.z - z;
		if (Math.abs(dx) > 2048 || Math.abs(dz) > 2048) {
			x += dx;
			z += dz;
		} else {
			x += dx / 16;
			z += dz / 16;
		}
		ScriptTable.cameraFocusX = x * -171410971;
		focusY = z * 701333797;
	}
}
