public class MapArea {
	// What this holds the code does not show.
	public MapArea(int arg0, String arg1, String arg2, int arg3, int arg4, boolean arg5, int arg6, int arg7) {
	}
	// What this does the code does not show.
	public void recalculateBounds(int arg0) {
	}
	/** The area's MapSections, in the order they were read. */
	public CircularNodeList sections = new CircularNodeList();
}
