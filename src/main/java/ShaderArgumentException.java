/**
 * A shader variable was set with a value of another type than it has.
 */
public class ShaderArgumentException extends IllegalArgumentException {
	/** The uniform that was set. */
	UniformTarget target;

	/**
	 * The message goes to IllegalArgumentException; the target is kept so a handler can see which
	 * uniform was set.
	 */
	ShaderArgumentException(UniformTarget target, String message) {
		super(message);
		this.target = target;
	}
}
