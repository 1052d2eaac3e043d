public class EntityGroup {
	public boolean isLinked(int arg0) {
		return false;
	}
	public int type;
}
