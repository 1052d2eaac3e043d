public class MapObjectSpawnSub {
	// ComponentDecoderB.readDecodedDefinition builds one from a base record and two bytes; the base
	// record's fields it reads are not in MapObjectSpawn, so what this holds the code does not show.
	public MapObjectSpawnSub(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10) {
	}
	/**
	 * Sets row[from] up to row[to - 1] to value.
	 */
	public static void fillIntRange(int[] row, int from, int to, int value, byte dummy) {
		java.util.Arrays.fill(row, from, to, value);
	}
}
