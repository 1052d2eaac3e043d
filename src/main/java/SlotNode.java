/**
 * An LruIntArrayCache entry: which key holds which array. Both fields are stored scrambled: read
 * scaledX * 1814514969 for the key and scaledY * 2027774847 for the array index.
 */
public class SlotNode extends RSBitsBuffer {
	public int scaledX;
	public int scaledY;

	/**
	 * Both arguments are stored only in multiplied form; because of wrap-around, neither field
	 * holds the plain key or index.
	 */
	SlotNode(int key, int arrayIndex) {
		this.scaledX = key * -1417167063;
		this.scaledY = arrayIndex * -761897857;
	}
}
