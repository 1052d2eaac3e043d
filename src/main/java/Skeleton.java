public class Skeleton {
	//@@scene-gen-begin
	public Skeleton(byte[] arg0, SkeletonBase arg1) {
	}
	public boolean members;
	public boolean ready;
	public boolean transparent;
	//@@scene-gen-end
}
