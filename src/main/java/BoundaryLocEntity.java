public class BoundaryLocEntity {
	// What this does the code does not show.
	public int applyObjectUpdateAlt(LocUpdate arg0, int arg1) {
		return 0;
	}
}
