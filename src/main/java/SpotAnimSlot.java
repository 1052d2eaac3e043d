public class SpotAnimSlot {
	//@@scene-gen-begin
	public static void refresh(int arg0) {
	}
	//@@scene-gen-end
}
