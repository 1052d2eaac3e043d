/**
 * The loader of object cache entries, kept for the client once start-up has made it.
 */
public class PacketQueueSink {
	/**
	 * Static, so one loader is shared by the whole client; Java starts it as null.
	 */
	static ObjectCacheLoader objectCacheLoader;
}
