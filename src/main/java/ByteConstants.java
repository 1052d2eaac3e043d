/**
 * A zero byte constant; the private constructor always throws an Error.
 */
public class ByteConstants {
	public static final byte ZERO_BYTE = 0;

	private ByteConstants() throws Throwable {
		throw new Error();
	}
}
