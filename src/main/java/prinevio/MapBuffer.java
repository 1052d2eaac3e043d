/*
 * Guards writes to a NativeBuffer with mapState. All three write overrides throw RuntimeException
 * while mapState is zero and otherwise forward to the parent's writeBytes.
 */
package prinevio;

import belrebex.memory.NativeBuffer;

public class MapBuffer extends NativeBuffer {

	private int mapState;

	@Override
	public void writeBytes(byte[] data, int startIndex, int length, int bufIndex) {
		// Multiplying by an odd constant is invertible modulo 2^32, so the product is zero exactly
		// when mapState is zero.
		if (mapState * -1039040759 == 0) throw new RuntimeException();
		super.writeBytes(data, startIndex, length, bufIndex);
	}

	@Override
	public void writeBytesChecked(byte[] data, int startIndex, int length, int bufIndex) {
		if (mapState * -1039040759 == 0) throw new RuntimeException();
		super.writeBytes(data, startIndex, length, bufIndex);
	}

	@Override
	public void writeBytesRange(byte[] data, int startIndex, int length, int bufIndex) {
		if (mapState * -1039040759 == 0) throw new RuntimeException();
		super.writeBytes(data, startIndex, length, bufIndex);
	}
}
