/**
 * Holds the one static IntListLoader that every caller shares.
 */
public class IntListRegistry {
	/** The int list loader made at start-up. */
	static IntListLoader intListLoader;
}
