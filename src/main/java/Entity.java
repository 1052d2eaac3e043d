/**
 * Where a scene entity is: its world position and its orientation.
 */
public class Entity {
	/**
	 * These references are final, so set() copies values into these same objects rather than
	 * replacing them, and every holder of them sees the change.
	 */
	public final Vector3 position;
	public final Quaternion rotation;

	public Entity() {
		position = new Vector3();
		rotation = new Quaternion();
	}

	/**
	 * Builds a new Vector3 from the other entity's three coordinates and a new Quaternion from its
	 * rotation.
	 */
	public Entity(Entity other) {
		position = new Vector3(other.position.x, other.position.y, other.position.z);
		rotation = new Quaternion(other.rotation);
	}

	public void set(Entity other) {
		position.set(other.position);
		rotation.set(other.rotation);
	}

	/**
	 * Writes the rotation then the translation into transform, as a 3x4 matrix.
	 */
	public void toTransform(Transform2 transform) {
		// This is the unit-quaternion rotation formula, so the rotation should be normalized or
		// the 3x3 part also scales. Example: the identity (0,0,0,1) gives m00, m11 and m22 equal
		// to 1 and every other rotation term 0.
		float x = rotation.x, y = rotation.y, z = rotation.z, w = rotation.w;
		transform.m00 = 1.0F - 2.0F * (y * y + z * z);
		transform.m01 = 2.0F * (x * y - z * w);
		transform.m02 = 2.0F * (x * z + y * w);
		transform.m10 = 2.0F * (x * y + z * w);
		transform.m11 = 1.0F - 2.0F * (x * x + z * z);
		transform.m12 = 2.0F * (y * z - x * w);
		transform.m20 = 2.0F * (x * z - y * w);
		transform.m21 = 2.0F * (y * z + x * w);
		transform.m22 = 1.0F - 2.0F * (x * x + y * y);
		// The last column holds the translation, so the transform rotates first and then moves by
		// position.
		transform.m03 = position.x;
		transform.m13 = position.y;
		transform.m23 = position.z;
	}
}
