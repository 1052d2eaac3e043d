/**
 * Checks load state by type: only ModelEntity locations are asked, with the flag byte 0, so a
 * location of any other kind never holds up loading.
 */
public class LocationLoader {
	/** Whether a placed location's model is in; entities that hold no model of their own count as loaded. */
	public static boolean isLoaded(LocationObject location, int dummy) {
		if (location instanceof ModelEntity) {
			return ((ModelEntity) location).isModelLoaded((byte) 0);
		}
		return true;
	}
}
