/**
 * Holds one static refresh method whose body does nothing.
 */
public class SpotAnimSlot {
	// What this does the code does not show.
	public static void refresh(int dummy) {
	}
}
