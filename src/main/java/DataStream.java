/**
 * Made once at start-up, after the cache files are opened; the shell marks WindowUtils.available
 * false when making it fails. Nothing in the client reads it after that.
 */
public class DataStream {
	/**
	 * Holds no state, so every instance is the same.
	 */
	DataStream() {
	}
}
