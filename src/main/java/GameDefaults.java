/**
 * The sky and environment of a scene area, read from the defaults archive.
 */
public class GameDefaults {
	static ClientStateOps defaultSky;
	static ClientStateOps defaultEnvironment;

	int skyColour;
	int fogColour;
	int fogDepth;
	int environmentId;

	GameDefaults(RSByteBuffer buffer) {
		this.skyColour = buffer.readInt((byte) 2);
		this.fogColour = buffer.readInt((byte) 2);
		this.fogDepth = buffer.readUnsignedShort(0);
		this.environmentId = buffer.readUnsignedShort(0);
	}
}
