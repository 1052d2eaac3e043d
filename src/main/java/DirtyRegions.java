public class DirtyRegions {
	//@@scene-gen-begin
	public static void markDirty(int arg0, int arg1, int arg2, int arg3, int arg4) {
	}
	//@@scene-gen-end
}
