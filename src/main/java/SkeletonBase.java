/**
 * The transforms a group of animation frames moves a model by. Its file: a u8 count, then per
 * transform its type (0 translate, 1 rotate, 2 scale) and the mask of the vertex groups (skin
 * labels) it moves, an int.
 */
public class SkeletonBase extends RSBitsBuffer {
	/**
	 * These are the values of types; Skeleton.apply treats every type other than translate and
	 * rotate as a scale.
	 */
	static final int TRANSLATE = 0, ROTATE = 1, SCALE = 2;
	/** The base's id, read with 1942644099. */
	public int index;
	public int[] types;
	public int[] groupMasks;

	public SkeletonBase(int id, byte[] data) {
		// Stored only in scaled form, so callers undo it with the multiplier named above.
		index = id * 1720439083;
		RSByteBuffer buffer = new RSByteBuffer(data);
		// types and groupMasks both take this length; a transform's index is its position in them.
		int count = buffer.readUnsignedByte();
		types = new int[count];
		groupMasks = new int[count];
		for (int i = 0; i < count; i++) {
			types[i] = buffer.readUnsignedByte();
			groupMasks[i] = buffer.readInt(0);
		}
	}
}
