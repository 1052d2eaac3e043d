/**
 * Holds a shared timestamp, a heap-headroom query built from Runtime's total, free and max memory,
 * and a component op that always throws. Example: max 1000 and used 250 give (1000 - 250) * 100 /
 * 1000 = 75; the division truncates.
 */
public class ScriptHandlerAlt {
	/** Time of the last check; cleared when the client state is reset. */
	static long lastTime;

	/** The share of the maximum heap not in use, in percent (0 to 100). */
	static int getMemoryHeadroom(byte dummy) {
		Runtime runtime = Runtime.getRuntime();
		long used = runtime.totalMemory() - runtime.freeMemory();
		return (int) ((runtime.maxMemory() - used) * 100L / runtime.maxMemory());
	}

	static final void runAltWidgetScript(LocationDefinition component, WidgetEntries entries, ScriptStack stack, byte dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
