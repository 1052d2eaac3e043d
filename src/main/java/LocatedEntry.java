/**
 * Both tile getters shown here return 0 whatever their argument.
 */
public class LocatedEntry {
	// What this does the code does not show.
	public int getTileX(int dummy) {
		return 0;
	}
	// What this does the code does not show.
	public int getTileY(int dummy) {
		return 0;
	}
}
