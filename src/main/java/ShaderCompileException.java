/**
 * A shader's source did not compile or its program did not link.
 */
public class ShaderCompileException extends ShaderException {
	/**
	 * Adds nothing to ShaderException; the message is kept for getMessage.
	 */
	ShaderCompileException(String message) {
		super(message);
	}
}
