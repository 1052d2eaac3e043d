public class WallDecorLocEntity {
	//@@scene-gen-begin
	public int applyObjectUpdate(LocUpdate arg0, int arg1) {
		return 0;
	}
	//@@scene-gen-end
}
