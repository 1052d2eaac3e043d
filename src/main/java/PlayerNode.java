public class PlayerNode extends CacheableNode {
  /**
   * Holds the player entity exactly as it was passed in.
   */
  PlayerEntity target;
  
  public PlayerNode(PlayerEntity targetIn) {
    this.target = targetIn;
  }
}
