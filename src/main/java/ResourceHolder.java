/**
 * Holder of the archive the server-set slot effects (ComponentPacketSender) read their models from.
 * The code assigns it nowhere it shows, so until then no effect model loads.
 */
public class ResourceHolder {
	/**
	 * Null as a static default until some code assigns it.
	 */
	static ArchiveCache loader;
}
