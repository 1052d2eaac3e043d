/** One ground item: its definition id (read * -1705968853) and extraCount (read * -1203956055). */
public class SpawnRecord extends RSBitsBuffer {
	/**
	 * Kept as stored; apply the factor above on every read.
	 */
	public int defId;
	public int extraCount;
}
