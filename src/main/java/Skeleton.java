public class Skeleton {
	public Skeleton(byte[] arg0, SkeletonBase arg1) {
	}
	public boolean members;
	public boolean ready;
	public boolean transparent;
}
