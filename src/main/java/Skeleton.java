public class Skeleton {
	//@@scene-gen-begin
	public Skeleton(byte[] arg0, SkeletonBase arg1) {
	}
	public int members;
	public int ready;
	public int transparent;
	//@@scene-gen-end
}
