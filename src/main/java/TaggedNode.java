/**
 * A table node carrying a tag; tag is stored scrambled: read it as tag * -768211585.
 */
public class TaggedNode extends RSBitsBuffer {
	public int tag;
}
