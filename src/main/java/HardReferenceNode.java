/**
 * Cache node holding its value by a strong reference. Each getter returns the stored object, and
 * the node reports itself as neither soft nor reclaimable.
 */
public class HardReferenceNode extends ReferenceNode
{
	Object stored;

	@Override
	Object peek() {
		return stored;
	}

	@Override
	Object getWithHint(int hint) {
		return stored;
	}

	@Override
	boolean isValidFor(int hint) {
		// Always false, unlike the soft node, which always answers true.
		return false;
	}

	@Override
	Object getSoft() {
		return stored;
	}

	@Override
	Object getFresh() {
		return stored;
	}

	HardReferenceNode(Object object, int sizeHint) {
		super(sizeHint);
		stored = object;
	}

	HardReferenceNode(CacheKey keyable, Object object, int key) {
		super(keyable, key);
		stored = object;
	}

	@Override
	boolean isSoft() {
		return false;
	}

	@Override
	boolean isReclaimable() {
		return false;
	}
}
