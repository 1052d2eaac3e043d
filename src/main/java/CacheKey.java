/**
 * A composite key for the resource cache: equal keys compare alike under every test and hash
 * alike.
 */
public interface CacheKey {
	boolean isSameAs(CacheKey other);

	boolean isEquivalentTo(CacheKey other);

	/**
	 * Two keys that compare equal must give the same value here and from getChecksum.
	 */
	long getCrc64();

	long getChecksum();

	boolean matchesState(CacheKey other);

	boolean equalsContent(CacheKey other);
}
