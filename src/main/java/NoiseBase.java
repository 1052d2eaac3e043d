/**
 * A 3D noise source that samples one z-slice of a width × height × depth volume at a time into a
 * flat float array. The five methods are one operation under the names different callers use.
 */
public abstract class NoiseBase {
	/**
	 * A subclass must implement all five methods. The class holds no fields, so scales, amplitude,
	 * target array and offset all arrive with each call.
	 */
	abstract void generateSlice(int z, int width, int height, int depth, float scaleX, float scaleY, float scaleZ, float amplitude, float[] out, int offset);

	/**
	 * Since callers reach one operation under any of these names, a subclass whose five bodies
	 * differ gives results that depend on the call site.
	 */
	abstract void sampleSlice(int z, int width, int height, int depth, float scaleX, float scaleY, float scaleZ, float amplitude, float[] out, int offset);

	abstract void fillSlice(int z, int width, int height, int depth, float scaleX, float scaleY, float scaleZ, float amplitude, float[] out, int offset);

	abstract void computeSlice(int z, int width, int height, int depth, float scaleX, float scaleY, float scaleZ, float amplitude, float[] out, int offset);

	/**
	 * out is written from offset on; the class itself does not check that the array is large
	 * enough for a slice.
	 */
	abstract void renderSlice(int z, int width, int height, int depth, float scaleX, float scaleY, float scaleZ, float amplitude, float[] out, int offset);
}
