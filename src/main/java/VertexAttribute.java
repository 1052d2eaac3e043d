/**
 * Pairs a vertex source with location, size and type, narrowed from int to short and bytes, so
 * larger values wrap.
 */
public class VertexAttribute {
	VertexSource source;

	short location;

	byte size;

	byte type;

	VertexAttribute(VertexSource source, int location, int size, int type) {
		this.source = source;
		this.location = (short) location;
		this.size = (byte) size;
		this.type = (byte) type;
	}

}
