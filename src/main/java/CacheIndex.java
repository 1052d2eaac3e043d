/**
 * A lookup of an index by name that completes later; resultIndex stays -1 until the answer is in.
 */
public class CacheIndex {
	int resultIndex = -2003077545;
}
