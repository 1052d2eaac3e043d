public class EntityNode {
	//@@scene-gen-begin
	public boolean isLinked() {
		return false;
	}
	public int unlink() {
		return 0;
	}
	public int groupId;
	public int key;
	public int type;
	//@@scene-gen-end
}
