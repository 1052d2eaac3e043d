/**
 * A shader could not be loaded, compiled or bound; the toolkit then draws without it.
 */
public class ShaderException extends RuntimeException {
	/**
	 * Unchecked, so callers need not declare it; the message is passed to RuntimeException.
	 */
	ShaderException(String message) {
		super(message);
	}
}
