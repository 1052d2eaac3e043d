/**
 * Wraps a single Player reference in a CacheableNode.
 */
public class PlayerNode extends CacheableNode {
  Player target;
  
  public PlayerNode(Player targetIn) {
    this.target = targetIn;
  }
}
