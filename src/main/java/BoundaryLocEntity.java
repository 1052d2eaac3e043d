/**
 * Carries one object-update hook that ignores both arguments and returns 0.
 */
public class BoundaryLocEntity {
	// What this does the code does not show.
	public int applyObjectUpdateAlt(LocUpdate update, int dummy) {
		return 0;
	}
}
