public class RegionArea {
	//@@scene-gen-begin
	public RegionArea(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8) {
	}
	public int computeOffsets(int arg0, int arg1, int[] arg2, int arg3) {
		return 0;
	}
	public boolean containsFar(int arg0, int arg1, int arg2) {
		return false;
	}
	public boolean containsOnPlane(int arg0, int arg1, int arg2, int arg3) {
		return false;
	}
	public boolean inRangeE(int arg0, int arg1, int arg2) {
		return false;
	}
	public int toLocal(int arg0, int arg1, int[] arg2, int arg3) {
		return 0;
	}
	public int farX;
	public int farY;
	public int originX;
	public int originY;
	//@@scene-gen-end
}
