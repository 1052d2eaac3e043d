/**
 * A runtime exception that gathers context text as it passes up through callers.
 */
public class ContextRuntimeException extends RuntimeException {
	public String context;

	public ContextRuntimeException(Throwable cause, String context) {
		super(cause);
		// Public and not final, so callers further up can extend the text.
		this.context = context;
	}
}
