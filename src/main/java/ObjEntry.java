/**
 * A list node naming one object; key is stored scrambled: read it as key * -1705968853.
 */
public class ObjEntry extends RSBitsBuffer {
	public int key;
}
