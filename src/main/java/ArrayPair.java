/**
 * Holds an int array and a byte array side by side, stored as passed.
 */
public class ArrayPair extends RSBitsBuffer
{
	int[] ints;
	byte[] bytes;

	ArrayPair(int[] ints, byte[] bytes)
    {
		this.ints = ints;
		this.bytes = bytes;
	}
}
