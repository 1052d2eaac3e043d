/**
 * Bits buffer that records an owner, a tag, an index and a persistence switch, all set once by its
 * constructor, with the tag and index stored scaled by constants.
 */
public class OwnedBuffer extends RSBitsBuffer
{
	BufferOwner owner;
	int tag;
	int index;
	boolean persistent;
	boolean flagA;
	boolean flagB;
	boolean flagC;

	public static int totalCount;
	static boolean flagStatic = false;

	OwnedBuffer(int tagValue, BufferOwner owner, int indexValue, boolean persistent)
	{
		tag = -1521763713 * tagValue;
		this.owner = owner;
		index = indexValue * -1780763787;
		this.persistent = persistent;
	}
}
