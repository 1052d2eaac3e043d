/**
 * A parameter value type: its id and how many bits a value of it takes. Both are stored
 * scrambled: read id * 2084951329 and readBitCount * -2114174815.
 */
public class TypeEntry {
	public int id;
	public int readBitCount;
}
