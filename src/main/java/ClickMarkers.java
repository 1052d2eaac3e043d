/**
 * Sends an object's tile to DestinationMarker.place, passing 0 as the third value.
 */
public class ClickMarkers {
	/** Puts the destination flag on an object's tile; the code shows no use of the object's identifier here. */
	static void markLocation(int x, int y, long identifier) {
		DestinationMarker.place(x, y, 0);
	}
}
