/**
 * A uniform was set with a value of another type than it has.
 */
public class UniformIllegalArgumentException extends IllegalArgumentException {
	/** The uniform that was set. */
	UniformTarget target;

	/**
	 * Keeps the uniform so a handler can tell which one was set wrongly; the message is passed up
	 * unchanged.
	 */
	UniformIllegalArgumentException(UniformTarget target, String message) {
		super(message);
		this.target = target;
	}
}
