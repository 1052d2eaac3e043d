/**
 * A placed location that knows its shape type and its orientation.
 */
public interface OrientedLocation extends Interactable {
	/**
	 * Each of the three getters takes an int that the interface gives no use.
	 */
	int getType(int dummy);

	int getOrientation(int dummy);

	int getObjectId(int dummy);
}
