public class GroundDecorLocEntity {
	// What this does the code does not show.
	public int applyUpdateFlagged(LocUpdate arg0, int arg1) {
		return 0;
	}
}
