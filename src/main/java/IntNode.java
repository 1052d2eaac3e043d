/**
 * A table node carrying one int. timeout is stored scrambled: read it as timeout * 958253613.
 */
public class IntNode extends RSBitsBuffer {
	public int timeout;

	public IntNode(int value) {
		// The value is stored multiplied by 477304229, so that timeout * 958253613 gives value
		// back.
		this.timeout = value * 477304229;
	}
}
