/**
 * Offers one instance method, queueAnimation, which takes a LocUpdate and returns an int.
 */
public class InteractiveLocEntity {
	// What this does the code does not show.
	public int queueAnimation(LocUpdate update, byte dummy) {
		return 0;
	}
}
