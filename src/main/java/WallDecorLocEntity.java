/**
 * applyObjectUpdate ignores its arguments and always returns 0.
 */
public class WallDecorLocEntity {
	// What this does the code does not show.
	public int applyObjectUpdate(LocUpdate update, int dummy) {
		return 0;
	}
}
