public class SkeletonBase extends RSBitsBuffer {
	// What this holds the code does not show.
	public SkeletonBase(int id, byte[] data) {
	}
	public int index;
}
