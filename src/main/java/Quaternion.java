/**
 * Unit quaternion used for entity orientation. Scratch instances come from a small pool through
 * obtain and go back with release.
 */
public class Quaternion {
	/**
	 * Starts empty; release allocates and grows the array on demand.
	 */
	static Quaternion[] pool = new Quaternion[0];
	static int poolSize;
	static int poolCapacity = 64;
	public float x;
	public float y;
	public float z;
	public float w = 1.0F;

	public Quaternion() {
	}

	public Quaternion(Quaternion other) {
		set(other);
	}

	/**
	 * Hands out the most recently released instance, reset to identity, or a fresh one when the
	 * pool is empty.
	 */
	public static Quaternion obtain() {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Quaternion();
			}
			Quaternion quaternion = pool[--poolSize];
			// Clearing the slot drops the pool's reference, so the handed-out instance is held by
			// its user alone.
			pool[poolSize] = null;
			quaternion.setIdentity();
			return quaternion;
		}
	}

	/**
	 * After release the caller must stop using this instance, since a later obtain may hand it to
	 * other code.
	 */
	public void release() {
		synchronized (pool) {
			// Keeps at most poolCapacity - 1 (63) instances; a release beyond that simply drops
			// the instance.
			if (poolSize < poolCapacity - 1) {
				if (pool.length <= poolSize) {
					// Capacity goes 8, 24, 56, then 64, capped at poolCapacity.
					Quaternion[] grown = new Quaternion[Math.min(poolCapacity, poolSize * 2 + 8)];
					System.arraycopy(pool, 0, grown, 0, poolSize);
					pool = grown;
				}
				pool[poolSize++] = this;
			}
		}
	}

	public void setIdentity() {
		x = 0.0F;
		y = 0.0F;
		z = 0.0F;
		w = 1.0F;
	}

	public void set(Quaternion other) {
		x = other.x;
		y = other.y;
		z = other.z;
		w = other.w;
	}

	/**
	 * Rotation of angle radians about the axis (axisX, axisY, axisZ), which must be of unit length.
	 */
	public void setAxisAngle(float axisX, float axisY, float axisZ, float angle) {
		float sin = (float) Math.sin(angle * 0.5F);
		x = axisX * sin;
		y = axisY * sin;
		z = axisZ * sin;
		w = (float) Math.cos(angle * 0.5F);
	}

	public void setRotation(float axisX, float axisY, float axisZ, float angle) {
		setAxisAngle(axisX, axisY, axisZ, angle);
	}

	/**
	 * this = this * other, so other's rotation applies first.
	 */
	public void multiply(Quaternion other) {
		// All four results come from the old components before any is written, which also lets
		// other be this.
		float nx = w * other.x + x * other.w + y * other.z - z * other.y;
		float ny = w * other.y - x * other.z + y * other.w + z * other.x;
		float nz = w * other.z + x * other.y - y * other.x + z * other.w;
		float nw = w * other.w - x * other.x - y * other.y - z * other.z;
		x = nx;
		y = ny;
		z = nz;
		w = nw;
	}
}
