/**
 * A table node tagged with a group key; key is stored scrambled: read it as key * -1618985261.
 * The table key (RSBitsBuffer.key) names the linked entry.
 */
public class LinkEntry extends RSBitsBuffer {
	public int key;
}
