/**
 * Values and their extras stored by slot under one key; slots never set hold -1 and 0.
 */
public class IndexedValueEntry extends RSBitsBuffer {
	static LinkedNodeTable table = new LinkedNodeTable(32);

	int[] values = new int[0];
	int[] extras = new int[0];
}
