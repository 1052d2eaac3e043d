/**
 * A cache entry tagged with an owner and a key. Subclasses decide whether the value is held
 * strongly or softly.
 */
public abstract class ReferenceNode extends CacheableNode {
  CacheOwner owner;
  
  int key;
  
  abstract Object getReference();
  
  abstract Object peekReference();
  
  abstract Object getCachedObject();
  
  ReferenceNode(CacheOwner ownerIn, int keyIn) {
    this.owner = ownerIn;
    this.key = keyIn;
  }
  
  abstract Object getReferent();
  
  abstract boolean isSoft();
  
  abstract boolean isCacheable();
  
  abstract boolean isRetained();
  
  abstract boolean isPersistent();
}
