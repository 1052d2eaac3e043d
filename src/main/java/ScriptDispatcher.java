/**
 * A float buffer (such as depth) attached to an ArrayFramebuffer beside its int buffer.
 */
public class ScriptDispatcher {
	float[] floatArray;
	/** Stored scaled, read with -1184671885. */
	int width;
	/** Stored scaled, read with 267895191. */
	int height;
}
