import java.lang.ref.SoftReference;

/**
 * Cache node holding its value through a SoftReference, so the collector may clear it under memory
 * pressure, after which every getter returns null. The node reports itself as soft, reclaimable
 * and valid for any hint.
 */
public class SoftReferenceNode extends ReferenceNode
{

	SoftReference softRef;

	@Override
	Object getSoft() {
		return softRef.get();
	}

	SoftReferenceNode(Object object, int sizeHint) {
		super(sizeHint);
		softRef = new SoftReference(object);
	}

	SoftReferenceNode(CacheKey keyable, Object object, int key) {
		super(keyable, key);
		softRef = new SoftReference(object);
	}

	@Override
	boolean isValidFor(int hint) {
		return true;
	}

	@Override
	boolean isSoft() {
		return true;
	}

	@Override
	Object getFresh() {
		return softRef.get();
	}

	@Override
	boolean isReclaimable() {
		return true;
	}

	@Override
	Object getWithHint(int hint) {
		return softRef.get();
	}

	@Override
	Object peek() {
		return softRef.get();
	}
}
