/**
 * A mutable 3D float vector with in-place arithmetic, affine and direction-only transforms by a
 * Transform2 matrix, and rotation through PipelineB products. A static stack of spare instances is
 * shared by every thread, and every access to it locks on the pool array. The fromPool and copyOf
 * methods pop a spare vector or allocate a new one, and the release methods push a vector back.
 * Pooling only takes effect after initPool sets a capacity; until then release keeps nothing and
 * every request allocates.
 */
public class Vector3 {

	public float x, y, z;

	/**
	 * The stack of spare vectors: slots below poolSize hold free instances and the top is at
	 * poolSize - 1.
	 */
	static Vector3[] pool;
	static int poolSize;

	/**
	 * Capacity is set only by initPool. Release keeps poolSize below capacity - 1, so capacity 8
	 * holds at most 7 vectors.
	 */
	static int poolCapacity;

	static {
		new Vector3(0.0F, 0.0F, 0.0F);
		// The empty array gives synchronized (pool) a non-null lock before initPool runs. With
		// capacity 0, nothing is ever stored.
		pool = new Vector3[0];
	}

	public Vector3() {
	}

	public Vector3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Returns a - b in a pooled or new vector and leaves both inputs unchanged, so the caller may
	 * release the result later.
	 */
	public static final Vector3 difference(Vector3 a, Vector3 b) {
		Vector3 result = copyOf(a);
		result.subtractInPlace(b);
		return result;
	}

	/**
	 * Treats the vector as a point with w = 1, so m03, m13 and m23 add translation. x and y are
	 * cached because they are overwritten before later rows read them, and z is assigned last. For
	 * example, an identity matrix with m03 = 5 maps (1, 2, 3) to (6, 2, 3).
	 */
	public final void transform(final Transform2 t) {
		float i = this.x;
		float j = this.y;
		this.x = t.m00 * i + t.m01 * j
			+ t.m02 * this.z + t.m03;
		this.y = t.m10 * i + t.m11 * j
			+ t.m12 * this.z + t.m13;
		this.z = t.m20 * i + t.m21 * j
			+ t.m22 * this.z + t.m23;
	}

	/**
	 * Uses the same 3x3 part as transform but adds no translation, so directions keep their
	 * offsets.
	 */
	public final void transformDirection(final Transform2 t) {
		float i = this.x;
		float j = this.y;
		x = t.m00 * i + t.m01 * j + t.m02
			* this.z;
		y = t.m10 * i + t.m11 * j + t.m12
			* this.z;
		z = t.m20 * i + t.m21 * j + t.m22
			* this.z;
	}

	final void subtractVector(final Vector3 b) {
		x -= b.x;
		y -= b.y;
		z -= b.z;
	}

	public final void subtractAltFloats(final float a, final float b, final float c) {
		x -= a;
		y -= b;
		z -= c;
	}

	final void subtractInPlace(final Vector3 b) {
		x -= b.x;
		y -= b.y;
		z -= b.z;
	}

	public final void subtractFloats(final float a, final float b, final float c) {
		x -= a;
		y -= b;
		z -= c;
	}

	final void addVector(final Vector3 a) {
		x += a.x;
		y += a.y;
		z += a.z;
	}

	/**
	 * Euclidean length, for example (3, 4, 0) gives 5.
	 */
	public final float length() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	public final float dot(final Vector3 that) {
		return x * that.x + y * that.y + z * that.z;
	}

	final void addAlt(final Vector3 a) {
		x += a.x;
		y += a.y;
		z += a.z;
	}

	final void addAltTwo(final Vector3 a) {
		x += a.x;
		y += a.y;
		z += a.z;
	}

	final void addVectorAlt(final Vector3 b) {
		x += b.x;
		y += b.y;
		z += b.z;
	}

	Vector3(final Vector3 that) {
		x = that.x;
		y = that.y;
		z = that.z;
	}

	final void subtract(final Vector3 a) {
		x -= a.x;
		y -= a.y;
		z -= a.z;
	}

	/**
	 * If the pool is full, the vector is simply dropped. Once released, a vector must not be used,
	 * because a later fromPool call can hand it out and overwrite its fields. Releasing it twice
	 * stores two references, so two later requests get the same object.
	 */
	public void release() {
		synchronized (pool) {
			if (poolSize < poolCapacity - 1) {
				pool[poolSize++] = this;
			}
		}
	}

	public void set(final Vector3 c) {
		set(c.x, c.y, c.z);
	}

	public void set(float a, float b, float c) {
		x = a;
		y = b;
		z = c;
	}

	public void setAlt(float a, float b, float c) {
		x = a;
		y = b;
		z = c;
	}

	public void setFrom(Vector3 a) {
		set(a.x, a.y, a.z);
	}

	public void setFromAlt(Vector3 a) {
		set(a.x, a.y, a.z);
	}

	final void negateAlt() {
		this.x = -this.x;
		this.y = -this.y;
		this.z = -this.z;
	}

	final void negateAltTwo() {
		this.x = -this.x;
		this.y = -this.y;
		this.z = -this.z;
	}

	final void negateAltThree() {
		this.x = -this.x;
		this.y = -this.y;
		this.z = -this.z;
	}

	final void negateAltFour() {
		this.x = -this.x;
		this.y = -this.y;
		this.z = -this.z;
	}

	final void negateAltFive() {
		this.x = -this.x;
		this.y = -this.y;
		this.z = -this.z;
	}

	@Override
	public String toString() {
		return x + ", " + y + ", " + z;
	}

	public String asString() {
		return x + ", " + y + ", " + z;
	}

	final void negate() {
		this.x = -this.x;
		this.y = -this.y;
		this.z = -this.z;
	}

	/**
	 * Replaces the array and resets the count, so any spare vectors are discarded. A size of 1
	 * leaves no usable slot, because release requires poolSize < 0.
	 */
	public static void initPool(int size) {
		poolCapacity = size;
		pool = new Vector3[size];
		poolSize = 0;
	}

	/**
	 * Decrements poolSize, sets the fields of the popped instance and returns it. The array slot
	 * still references it until a later release overwrites that slot.
	 */
	public static Vector3 fromPool(float x, float y, float z) {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Vector3(x, y, z);
			}
			pool[--poolSize].set(x, y, z);
			return pool[poolSize];
		}
	}

	public static Vector3 fromPoolAlt(float x, float y, float z) {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Vector3(x, y, z);
			}
			pool[--poolSize].set(x, y, z);
			return pool[poolSize];
		}
	}

	public static Vector3 fromPoolAltTwo(float x, float y, float z) {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Vector3(x, y, z);
			}
			pool[--poolSize].set(x, y, z);
			return pool[poolSize];
		}
	}

	public static Vector3 fromPoolAltThree(float x, float y, float z) {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Vector3(x, y, z);
			}
			pool[--poolSize].set(x, y, z);
			return pool[poolSize];
		}
	}

	/**
	 * Works like fromPool but copies the fields of that.
	 */
	public static Vector3 copyOf(Vector3 that) {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Vector3(that);
			}
			pool[--poolSize].set(that);
			return pool[poolSize];
		}
	}

	public static Vector3 copyOfAlt(Vector3 that) {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Vector3(that);
			}
			pool[--poolSize].set(that);
			return pool[poolSize];
		}
	}

	public void releaseToPool() {
		synchronized (pool) {
			if (poolSize < poolCapacity - 1) {
				pool[poolSize++] = this;
			}
		}
	}

	public void releaseAlt() {
		synchronized (pool) {
			if (poolSize < poolCapacity - 1) {
				pool[poolSize++] = this;
			}
		}
	}

	/**
	 * Wraps the vector in a pooled PipelineB with w = 0 and multiplies conjugateOf(rotation) by
	 * it. It then multiplies the product by rotation and copies back x, y and z. The three
	 * temporaries are released only after their fields have been read.
	 */
	final void rotateAlt(PipelineB rotation) {
		PipelineB quat = PipelineB.fromPool(x, y, z, 0.0F);
		PipelineB rotConjugate = PipelineB.conjugateOf(rotation);
		PipelineB result = PipelineB.product(rotConjugate, quat);
		result.multiply(rotation);
		this.set(result.x, result.y, result.z);
		quat.release();
		rotConjugate.release();
		result.release();
	}

	/**
	 * Same steps as rotateAlt.
	 */
	final void rotate(PipelineB rotation) {
		PipelineB quat = PipelineB.fromPool(x, y, z, 0.0F);
		PipelineB rotConjugate = PipelineB.conjugateOf(rotation);
		PipelineB result = PipelineB.product(rotConjugate, quat);
		result.multiply(rotation);
		this.set(result.x, result.y, result.z);
		quat.release();
		rotConjugate.release();
		result.release();
	}

	/**
	 * Same point transform as transform, with translation.
	 */
	public final void transformAlt(Transform2 t) {
		float i = this.x;
		float j = this.y;
		this.x = t.m00 * i + t.m01 * j
			+ t.m02 * this.z + t.m03;
		this.y = t.m10 * i + t.m11 * j
			+ t.m12 * this.z + t.m13;
		this.z = t.m20 * i + t.m21 * j
			+ t.m22 * this.z + t.m23;
	}

	public final void transformAltTwo(Transform2 t) {
		float i = this.x;
		float j = this.y;
		this.x = t.m00 * i + t.m01 * j
			+ t.m02 * this.z + t.m03;
		this.y = t.m10 * i + t.m11 * j
			+ t.m12 * this.z + t.m13;
		this.z = t.m20 * i + t.m21 * j
			+ t.m22 * this.z + t.m23;
	}

	public final void transformAltThree(Transform2 t) {
		float i = this.x;
		float j = this.y;
		this.x = t.m00 * i + t.m01 * j
			+ t.m02 * this.z + t.m03;
		this.y = t.m10 * i + t.m11 * j
			+ t.m12 * this.z + t.m13;
		this.z = t.m20 * i + t.m21 * j
			+ t.m22 * this.z + t.m23;
	}

	public final void transformAltFour(Transform2 t) {
		float i = this.x;
		float j = this.y;
		this.x = t.m00 * i + t.m01 * j
			+ t.m02 * this.z + t.m03;
		this.y = t.m10 * i + t.m11 * j
			+ t.m12 * this.z + t.m13;
		this.z = t.m20 * i + t.m21 * j
			+ t.m22 * this.z + t.m23;
	}

	/**
	 * Same as transformDirection, without translation.
	 */
	public final void transformDirectionAlt(Transform2 t) {
		float i = this.x;
		float j = this.y;
		x = t.m00 * i + t.m01 * j + t.m02
			* this.z;
		y = t.m10 * i + t.m11 * j + t.m12
			* this.z;
		z = t.m20 * i + t.m21 * j + t.m22
			* this.z;
	}

	/**
	 * Same dot product as dot.
	 */
	public final float dot2(final Vector3 that) {
		return x * that.x + y * that.y + z * that.z;
	}

	public final void subtractFloatsAlt(final float a, final float b, final float c) {
		x -= a;
		y -= b;
		z -= c;
	}

	public final void subtractFloatsAltTwo(final float a, final float b, final float c) {
		x -= a;
		y -= b;
		z -= c;
	}

	/**
	 * Same as difference: a - b in a pooled copy of a.
	 */
	public static final Vector3 differenceAlt(Vector3 a, Vector3 b) {
		Vector3 result = copyOf(a);
		result.subtractInPlace(b);
		return result;
	}

	public static final Vector3 differenceAltTwo(Vector3 a, Vector3 b) {
		Vector3 result = copyOf(a);
		result.subtractInPlace(b);
		return result;
	}

	public static final Vector3 differenceAltThree(Vector3 a, Vector3 b) {
		Vector3 result = copyOf(a);
		result.subtractInPlace(b);
		return result;
	}
}
