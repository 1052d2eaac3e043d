/**
 * Keeps the value strongly reachable for as long as the node exists. Every flag reports false, the
 * opposite of SoftReferenceNode.
 */
public class HardReferenceNode extends ReferenceNode {
  Object value;
  
  @Override
  Object peekReference() {
    return this.value;
  }
  
  HardReferenceNode(CacheKey keyableIn, Object valueIn, int keyIn) {
    super(keyableIn, keyIn);
    this.value = valueIn;
  }
  
  @Override
  boolean isSoft() {
    return false;
  }
  
  @Override
  Object getReference() {
    return this.value;
  }
  
  @Override
  Object getCachedObject() {
    return this.value;
  }
  
  @Override
  boolean isCacheable() {
    return false;
  }
  
  @Override
  Object getReferent() {
    return this.value;
  }
  
  @Override
  boolean isRetained() {
    return false;
  }
  
  @Override
  boolean isPersistent() {
    return false;
  }
}
