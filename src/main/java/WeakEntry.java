/*
 * A weak-reference chain node: the key may be collected while value and next stay strongly held.
 */
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A chained WeakIdentityMap entry: the key is held weakly and reported on the map's queue once
 * collected. hash is the key's identity hash, stored scrambled: read it as hash * 396824729.
 */
public class WeakEntry extends WeakReference {
	int hash;
	Object value;
	/**
	 * null ends the chain.
	 */
	WeakEntry next;

	WeakEntry(Object key, ReferenceQueue queue, int hash, Object value) {
		super(key, queue);
		this.hash = hash * 1762542505;
		this.value = value;
	}
}
