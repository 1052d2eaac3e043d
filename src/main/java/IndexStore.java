/**
 * An index buffer object whose storage is sized in indices of its element type.
 */
public interface IndexStore extends MappedBuffer {
	void seek(int offset);

	/**
	 * seekScaled takes a byte count where seek takes an offset; each implementation does its own
	 * conversion.
	 */
	void seekScaled(int bytes);
}
