/**
 * A placed location the player can act on, known by the id of its definition.
 */
public interface Interactable {
	/**
	 * Implementers supply the id; this interface gives dummy no meaning of its own.
	 */
	int getId(int dummy);
}
