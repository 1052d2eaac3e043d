/**
 * Plain holder of a flags byte array and a width, with no behaviour of its own.
 */
public class RegionFlags {
	public byte[] flags;
	public int width;
}
