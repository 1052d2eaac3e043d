public class SpotAnimNode {
	//@@scene-gen-begin
	public SpotAnimNode(SpotAnimEntity arg0) {
	}
	public int remove(int arg0) {
		return 0;
	}
	public Object entity;
	//@@scene-gen-end
}
