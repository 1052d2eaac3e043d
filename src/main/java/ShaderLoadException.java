/**
 * A shader, or a uniform it should have, was not found.
 */
public class ShaderLoadException extends ShaderException {
	/**
	 * Only the message is kept; catching ShaderException handles every shader failure.
	 */
	ShaderLoadException(String message) {
		super(message);
	}
}
