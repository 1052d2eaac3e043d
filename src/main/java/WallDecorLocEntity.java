public class WallDecorLocEntity {
	public int applyObjectUpdate(LocUpdate arg0, int arg1) {
		return 0;
	}
}
