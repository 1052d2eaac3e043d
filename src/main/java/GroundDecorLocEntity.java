public class GroundDecorLocEntity {
	//@@scene-gen-begin
	public int applyUpdateFlagged(LocUpdate arg0, int arg1) {
		return 0;
	}
	//@@scene-gen-end
}
