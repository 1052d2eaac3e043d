public class GroundDecorLocEntity {
	public int applyUpdateFlagged(LocUpdate arg0, int arg1) {
		return 0;
	}
}
