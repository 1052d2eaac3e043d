public class SkeletonBase {
	//@@scene-gen-begin
	public SkeletonBase(int arg0, byte[] arg1) {
	}
	public int index;
	//@@scene-gen-end
}
