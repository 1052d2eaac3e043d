public class BoundaryLocEntity {
	public int applyObjectUpdateAlt(LocUpdate arg0, int arg1) {
		return 0;
	}
}
