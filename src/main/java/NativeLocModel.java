/**
 * A location model as its loader read it from the native model archive, cached by
 * LocModelCache; its size counts against the cache's loading budget.
 */
public class NativeLocModel extends RSBitsBuffer {
	byte[] data;

	NativeLocModel(byte[] data) {
		this.data = data;
	}
}
