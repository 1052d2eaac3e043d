/**
 * Scene-wide lighting state that the camera controller adds to the brightness setting.
 */
public class SceneHandler {
	// The code shows nothing that sets this offset; it stays 0 (the brightness setting alone).
	float brightnessOffset;

	/**
	 * dummy is ignored; the field is returned as stored, with no scaling or clamping.
	 */
	float getBrightnessOffset(int dummy) {
		return brightnessOffset;
	}
}
