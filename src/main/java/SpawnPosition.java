/**
 * Takes a position with its offsets and flags but stores none of them.
 */
public class SpawnPosition {
	// What this holds the code does not show.
	public SpawnPosition(int x, int y, int z, int extra, int offsetX, int offsetY, int flags) {
	}
}
