public class SpotAnimSlot {
	public static void refresh(int arg0) {
	}
	public int spotAnimId;
	public int animation;
}
