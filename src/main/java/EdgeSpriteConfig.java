/**
 * Holds one shared int sprite id, zero until assigned.
 */
public class EdgeSpriteConfig {
   public static int edgeSpriteId;
}
