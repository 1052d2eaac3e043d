/**
 * Shares one static queue of hover boxes that MarkerRenderer.render appends to.
 */
public class MarkerList {
	/** The markers drawn in the current frame; emptied before each scene pass. */
	static LinkedQueue visibleMarkers = new LinkedQueue();
}
