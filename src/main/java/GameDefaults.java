/**
 * A camera path of a cutscene (the section after its pending entries; CameraActor picks two of
 * them by index). The class also holds the default sky and environment.
 */
public class GameDefaults {
	/**
	 * These fields are static, so one sky and one environment serve every path.
	 */
	static ClientStateOps defaultSky;
	static ClientStateOps defaultEnvironment;

	// The control points (x, height, z, extra per point) the camera splines read; the code shows no
	// layout for an entry, so none are read and this stays null.
	int[][] points;

	GameDefaults(RSByteBuffer buffer) {
		// The code shows no layout for an entry nor any reader of one; nothing is read here.
	}

	/** Makes this path the camera's spline in slot 0 (position) or 1 (look-at point). */
	void activate(int slot, byte dummy) {
		// The array reference is stored, not copied, so later changes to points show in the
		// spline. While points is still null, the slot is set to null. The dummy argument is
		// unused.
		client.cameraSplines[slot] = points;
	}
}
