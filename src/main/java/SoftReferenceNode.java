import java.lang.ref.SoftReference;

/**
 * The garbage collector may clear the value, so every getter can return null even when a non-null
 * value was stored. All flags report true.
 */
public class SoftReferenceNode extends ReferenceNode {
  SoftReference reference;
  
  @Override
  boolean isSoft() {
    return true;
  }
  
  @Override
  Object peekReference() {
    return this.reference.get();
  }
  
  SoftReferenceNode(CacheKey keyableIn, Object value, int keyIn) {
    super(keyableIn, keyIn);
    this.reference = new SoftReference(value);
  }
  
  @Override
  Object getReference() {
    return this.reference.get();
  }
  
  @Override
  Object getReferent() {
    return this.reference.get();
  }
  
  @Override
  Object getCachedObject() {
    return this.reference.get();
  }
  
  @Override
  boolean isCacheable() {
    return true;
  }
  
  @Override
  boolean isRetained() {
    return true;
  }
  
  @Override
  boolean isPersistent() {
    return true;
  }
}
