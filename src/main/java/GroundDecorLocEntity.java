public class GroundDecorLocEntity {
	//@@scene-gen-begin
	public static int applyUpdateFlagged(LocUpdate arg0, int arg1) {
		return 0;
	}
	//@@scene-gen-end
}
