/**
 * The sky and environment of a scene area, read from the defaults archive.
 */
public class GameDefaults {
	static ClientStateOps defaultSky;
	static ClientStateOps defaultEnvironment;

	GameDefaults(RSByteBuffer buffer) {
		// The code shows no layout for an entry nor any reader of one; nothing is read here.
	}
}
