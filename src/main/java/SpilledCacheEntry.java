import java.lang.ref.SoftReference;

/**
 * A cached object that aged out of the resident set and is now held only softly, so the garbage
 * collector may take it.
 */
public class SpilledCacheEntry extends CacheEntry {
	SoftReference<Object> reference;

	SpilledCacheEntry(Object object, int size) {
		this.reference = new SoftReference<Object>(object);
		this.sizeHint = size * -422592407;
	}

	@Override
	Object getWithHint(int dummy) {
		return this.reference.get();
	}

	@Override
	boolean isValidFor(int dummy) {
		return true;
	}
}
