/**
 * Holds one shared static sprite id and no logic.
 */
public class FloorShadows {
   public static int floorShadowsSpriteId;
}
