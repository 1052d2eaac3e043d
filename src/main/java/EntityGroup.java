public class EntityGroup {
	//@@scene-gen-begin
	public boolean isLinked(int arg0) {
		return false;
	}
	public int type;
	//@@scene-gen-end
}
