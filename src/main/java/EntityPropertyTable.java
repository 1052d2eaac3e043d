/**
 * The int properties of a script entity (ClientEntitySub1), by index. The code shows nothing that
 * fills them; an index without a value reads 0.
 */
public class EntityPropertyTable {
	int[] values = new int[0];

	int getProperty(int index, byte dummy) {
		// The bounds test guards both ends, so an index of -1 or of values.length gives 0 rather
		// than an ArrayIndexOutOfBoundsException.
		return index >= 0 && index < values.length ? values[index] : 0;
	}
}
