/**
 * A texture operation whose type id the code names but whose operation it doesn't show: no
 * inputs, no parameters, and the base class's answer (an IllegalStateException) when its pixels
 * are asked for.
 */
public class UnknownTextureOperation extends TextureOperation {
	/**
	 * Passes zero inputs and the true flag to TextureOperation; no method is overridden, so all
	 * behaviour is the base class's.
	 */
	UnknownTextureOperation() {
		super(0, true);
	}
}
