/**
 * A shader's uniforms or textures could not be bound to its program.
 */
public class ShaderBindException extends ShaderException {
	/**
	 * Adds nothing to ShaderException; the message is kept for getMessage.
	 */
	ShaderBindException(String message) {
		super(message);
	}
}
