/*
 * Weak reference that also stores a multiplied hash and a next link of its own type, so instances
 * can be chained.
 */
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class HashedWeakReference extends WeakReference {
   int hash;
   HashedWeakReference next;

   HashedWeakReference(Object referent, ReferenceQueue queue, int hashValue, Object value) {
      super(referent, queue);
      this.hash = hashValue * 1762542505;
   }
}
