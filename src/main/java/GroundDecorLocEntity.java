/**
 * Has one instance method that takes a loc update and an int and returns an int.
 */
public class GroundDecorLocEntity {
	// What this does the code does not show.
	public int applyUpdateFlagged(LocUpdate update, int dummy) {
		return 0;
	}
}
