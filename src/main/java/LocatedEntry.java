public class LocatedEntry {
	//@@scene-gen-begin
	public int getTileX(int arg0) {
		return 0;
	}
	public int getTileY(int arg0) {
		return 0;
	}
	//@@scene-gen-end
}
