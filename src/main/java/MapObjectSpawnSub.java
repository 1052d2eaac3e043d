/**
 * A map object spawn read with two extra unsigned bytes after the base record
 * (ComponentDecoderB.readDecodedDefinition).
 */
public class MapObjectSpawnSub extends MapObjectSpawn {
	/** The two extra bytes; nothing in the code shows them read back. */
	public int first;
	public int second;

	/**
	 * Hands the nine base values to MapObjectSpawn unchanged and keeps the two extra values as
	 * given; no check here limits them to a byte range.
	 */
	public MapObjectSpawnSub(ChatManager storeMode, HorizontalAlignment priority, int type, int id, int stackSize, int xPos, int quantity, int regionId, int localId, int first, int second) {
		super(storeMode, priority, type, id, stackSize, xPos, quantity, regionId, localId);
		this.first = first;
		this.second = second;
	}
	/**
	 * Sets row[from] up to row[to - 1] to value.
	 */
	public static void fillIntRange(int[] row, int from, int to, int value, byte dummy) {
		// Arrays.fill throws if from is greater than to or either bound lies outside the array;
		// when from equals to, nothing changes.
		java.util.Arrays.fill(row, from, to, value);
	}
}
