/**
 * Stores the tile, scrambled, in MinimapRenderer's destination offsets, clears its reset flag,
 * then sends one argument-free packet.
 */
public class DestinationMarker {
	/** Puts the destination flag on local tile x, y and sends the walk notice, as the walk code does. */
	static void place(int x, int y, int dummy) {
		MinimapRenderer.compassOffsetX = x * -725179171;
		MinimapRenderer.compassOffsetY = y * -1235329451;
		MinimapRenderer.destinationReset = false;
		StatCondition.sendNoArgPacket(dummy);
	}
}
