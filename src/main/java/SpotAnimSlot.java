public class SpotAnimSlot {
	//@@scene-gen-begin
	public static void refresh(int arg0) {
	}
	public int spotAnimId;
	public int animation;
	//@@scene-gen-end
}
