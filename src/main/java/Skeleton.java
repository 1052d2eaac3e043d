public class Skeleton {
	// What this holds the code does not show.
	public Skeleton(byte[] data, SkeletonBase base) {
	}
	public boolean members;
	public boolean ready;
	public boolean transparent;
}
