/**
 * A cached reference dropped on reset.
 */
public class CachedState {
	/**
	 * Static, so the whole client shares one reference; null until assigned.
	 */
	static Object cachedRef;
}
