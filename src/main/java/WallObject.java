/**
 * Holds a wall's orientation; getHeight ignores its argument and always returns 0.
 */
public class WallObject {
	// What this does the code does not show.
	public int getHeight(int dummy) {
		return 0;
	}
	public int orientation;
}
