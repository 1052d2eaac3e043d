public class RegionOriginSub19 {
	//@@scene-gen-begin
	public static void refreshSlot(int arg0, int arg1) {
	}
	//@@scene-gen-end
}
