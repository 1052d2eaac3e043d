public class SkeletonBase {
	public SkeletonBase(int arg0, byte[] arg1) {
	}
	public int index;
}
