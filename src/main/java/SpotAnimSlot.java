public class SpotAnimSlot {
	//@@scene-gen-begin
	public static void refresh(int arg0) {
	}
	public static int spotAnimId;
	public static int animation;
	//@@scene-gen-end
}
