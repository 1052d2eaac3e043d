/**
 * Receives the two values of client op 675 with the current action context. Nothing in the code
 * installs one, so the op only pops its arguments.
 */
public interface ClientActionHandler {
	/**
	 * Implementations receive the op's two values and the context; the short dummy carries no
	 * data.
	 */
	void handleAction(int first, int second, int context, short dummy);
}
