/**
 * The world map's element list and the one iterator that findCachedItem walks it with.
 */
public class LookupHolder {
	/**
	 * Captures LookupLoaderSub.objects when this class loads; later reassignments of that field
	 * are not followed.
	 */
	static LinkedQueue lookupKey = LookupLoaderSub.objects;
	static BufferNodeIterator lookupCache = new BufferNodeIterator(new LinkedQueue());
}
