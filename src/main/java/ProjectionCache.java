/**
 * store overwrites the one shared matrix through set rather than replacing the reference.
 */
public class ProjectionCache {
	/** A copy of the last projection stored after the scene was drawn. */
	static Matrix4 stored = new Matrix4();

	static void store(Matrix4 projection, int dummy) {
		stored.set(projection);
	}
}
