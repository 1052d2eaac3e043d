public class SkeletonBase extends RSBitsBuffer {
	// What this holds the code does not show.
	public SkeletonBase(int arg0, byte[] arg1) {
	}
	public int index;
}
