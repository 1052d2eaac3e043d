package belrebex.nanotime;

/**
 * Stand-in for the belrebex native timer (QueryPerformanceCounter). The native library is not
 * shipped, so the launcher never reports it and the client keeps its Java timer; if called anyway,
 * init fails the way a missing library would.
 */
public class QueryPerformanceCounter {

	public static void init() {
		throw new UnsatisfiedLinkError("belrebex");
	}

	public static void quit() {
	}
}
