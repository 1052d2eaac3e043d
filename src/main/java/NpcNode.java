/**
 * Wraps a single NpcEntity reference in a CacheableNode.
 */
public class NpcNode extends CacheableNode {
  NpcEntity target;
  
  public NpcNode(NpcEntity targetIn) {
    this.target = targetIn;
  }
}
