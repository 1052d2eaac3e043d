/**
 * A cached object held by a strong reference.
 */
public class ResidentCacheEntry extends CacheEntry {
	Object object;

	ResidentCacheEntry(Object object, int size) {
		this.object = object;
		this.sizeHint = size * -422592407;
	}

	@Override
	Object getWithHint(int dummy) {
		return this.object;
	}

	@Override
	boolean isValidFor(int dummy) {
		return false;
	}
}
