public class HookHolder {
	/** The hook run after the render debug toggle; no work is attached to it. */
	static void emptyHook(short dummy) {
	}
}
