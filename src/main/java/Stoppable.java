/**
 * Something a ToggleResource can stop.
 */
public interface Stoppable {
	/**
	 * Takes no argument and declares no checked exception; the implementer decides what stopping
	 * does.
	 */
	void stop();
}
