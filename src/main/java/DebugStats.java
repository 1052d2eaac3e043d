/**
 * The statistics the debug console prints beside the cache usage.
 */
public class DebugStats {
	/**
	 * A single instance made when the class loads and shared through this static.
	 */
	static DebugStats statsHolder = new DebugStats();
	/** The code shows only that it reports a current and a maximum; here it is the Java heap. */
	MemoryStats memoryStats = new MemoryStats();
}
