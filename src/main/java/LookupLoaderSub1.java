/**
 * Bit buffers kept by id between script calls; null until first needed.
 */
public class LookupLoaderSub1 {
	/**
	 * Shared by all callers; whoever first needs it must create it.
	 */
	static LinkedNodeTable bitsStore;
}
