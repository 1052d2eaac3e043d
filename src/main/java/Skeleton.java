public class Skeleton {
	// What this holds the code does not show.
	public Skeleton(byte[] arg0, SkeletonBase arg1) {
	}
	public boolean members;
	public boolean ready;
	public boolean transparent;
}
