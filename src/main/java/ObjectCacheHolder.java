/**
 * Shares one ObjectCacheLoader through a static field that starts out null.
 */
public class ObjectCacheHolder {
	public static ObjectCacheLoader loader;
}
