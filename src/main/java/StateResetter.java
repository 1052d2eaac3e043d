/**
 * A piece of client state that a world or login reset puts back to its start. The colour filter
 * holder keeps the filter the locs built after the reset read.
 */
public class StateResetter {
	/**
	 * Set at construction, so a filter exists before the first reset.
	 */
	ColorFilterConfig colorFilter = new ColorFilterConfig();

	/** The filter in force since the last reset. */
	ColorFilterConfig getColorFilterConfig(int unused) {
		// Returns the current instance rather than a copy, so every caller sees the same object
		// until the next reset.
		return colorFilter;
	}

	/** Starts over with a fresh filter; models built earlier keep the one they read. */
	void reset(int unused) {
		colorFilter = new ColorFilterConfig();
	}
}
