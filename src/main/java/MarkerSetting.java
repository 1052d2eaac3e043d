/*
 * Collects server-added tile markers as seven-int arrays in one static list. addTileMarker appends
 * in call order, so a repeated marker is stored twice, and nothing in this class removes entries.
 */
import java.util.ArrayList;

/**
 * The tile markers the server adds: level, tile, kind, duration, value and an extra byte each.
 */
public class MarkerSetting {
	// The code doesn't show who draws them; each is kept as {level, x, y, type, duration, value, extra}.
	static ArrayList<int[]> tileMarkers = new ArrayList<int[]>();

	static void addTileMarker(int level, int x, int y, int type, int duration, int value, int extra, int dummy) {
		tileMarkers.add(new int[] { level, x, y, type, duration, value, extra });
	}
}
