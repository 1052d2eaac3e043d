/**
 * A decoded object kept with the render context it was decoded for, if any.
 */
public class CacheEntry2 {
	Object object;
	RenderContext context;

	/**
	 * Keeps both references as passed, with no checks; context may be null.
	 */
	CacheEntry2(Object object, RenderContext context) {
		this.object = object;
		this.context = context;
	}
}
